/*
 * Reads and writes rows of the camiones.conjuntos table through JDBC, turning each row into a
 * Conjuntos object. Each public data method gets its own connection from persistencia for the
 * configured server. It builds a prepared statement from the SQL constants or from a
 * CriteriaBuilder and JoinBuilder, and closes the statement, result set and connection in finally.
 * The data methods reset lastQuery and then store a readable form of the SQL they ran, which goes
 * to the error log and can be read through getLastQuery. SQL errors are logged and returned as -1,
 * null or a null list rather than thrown. edit reads the stored row through find before updating.
 * Join queries pass each row through getMapFromRS of this DAO and of the DAOs of the joined
 * entities.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Conjuntos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Esta clase hereda de GenericDao.java los métodos:
 * 
 * #create(Conjuntos)
 * #edit(Conjuntos)
 * #remove(Conjuntos)
 * #find(Conjuntos)
 * #findBy(CriteriaBuilder)
 * #findAll()
 * #findBy(CriteriaBuilder, JoinBuilder)
 * #getCount(CriteriaBuilder) */
public class ConjuntosDao implements GenericDao<Conjuntos>
{	
	
	/**
	 * Source of connections: connect(server) is called once per operation, and that connection is
	 * closed in the same method's finally block.
	 */
	protected Persistencia persistencia;
	
	/**
	 * Name handed to persistencia.connect, injected from the binding named "Server13".
	 */
	protected String server;
	
	
	@Inject
	public ConjuntosDao(Persistencia persistencia, @Named("Server13") String server)
	{
	    this.persistencia = persistencia;
	    this.server = server;
	}

	/**
	 * State shared by all calls on this instance. It holds the last statement with its values
	 * filled in, or after a successful edit only the changed columns, or "" when nothing changed.
	 */
	protected String lastQuery = "";
	
    public String getLastQuery()
    {
        return lastQuery;
    }
	   
	/**
	* Consltas query de la clase ConjuntosDao
	*/
	private final static String
	 GET_COUNT = "SELECT COUNT(*) FROM camiones.conjuntos"
	,FIND_BY_BASE = "SELECT * FROM camiones.conjuntos"
	,FIND_BY_ID = FIND_BY_BASE + " WHERE idconjunto = ? "
	,INSERT = "INSERT INTO camiones.conjuntos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"	
	,DELETE = "DELETE FROM camiones.conjuntos WHERE idconjunto = ? "	
	,UPDATE = "UPDATE camiones.conjuntos SET nombre = ?, fecha = ?, hora = ?, seriecpl = ?, modelounidad = ?, modMotor = ?, codcalibracion = ?, hp = ?, idtorque = ?, pasodiferencial = ?, idtransmision = ?, reltrans = ?, idmarcallanta = ?, idtipollanta = ?, revllanta = ?, revmaxima = ?, velmaxima = ? WHERE idconjunto = ?"	   
	;
	
/**
 * Inserts one row and returns its generated key. If the driver returns no key row, it returns the
 * update count instead. It returns -1 on SQLException.
 */
@Override
public long create(Conjuntos o)
	{
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	long key = -1;
	final Connection conn = persistencia.connect(server);	   
		try
		{
			// RETURN_GENERATED_KEYS is required here, or getGeneratedKeys below would have nothing
			// to return.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			
			PreparedParams pp = new PreparedParams(ps);
			// The order of these calls must match the 17 placeholders of INSERT. nombre binds to
			// placeholder 1 and velmaxima to 17, and the leading null lets the database assign
			// idconjunto.
			int i = 1;
			pp.setString(i++, o.getNombre());
			// The java.util.Date values are copied into java.sql.Date and Time by their
			// millisecond value, and a null field is bound as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getSeriecpl());
			pp.setInt(i++, o.getModelounidad());
			pp.setInt(i++, o.getModMotor());
			pp.setString(i++, o.getCodcalibracion());
			pp.setInt(i++, o.getHp());
			pp.setInt(i++, o.getIdtorque());
			pp.setDouble(i++, o.getPasodiferencial());
			pp.setInt(i++, o.getIdtransmision());
			pp.setDouble(i++, o.getReltrans());
			pp.setInt(i++, o.getIdmarcallanta());
			pp.setInt(i++, o.getIdtipollanta());
			pp.setInt(i++, o.getRevllanta());
			pp.setDouble(i++, o.getRevmaxima());
			pp.setInt(i++, o.getVelmaxima());
			// lastQuery is set before execution so that a failure below is logged with the full
			// statement and its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// key briefly holds the affected row count (1 for a single insert) until a generated
			// key replaces it.
			key = ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			
			
		}
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// Any SQLException, from prepare, bind or execute, gives -1, so callers cannot tell
			// which step failed.
			key = -1;
		}
		
		finally
		{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		    
		}
		
		return key;
	}
	

	
/**
 * Updates all 17 columns of the row whose idconjunto matches. When find returns null, because no
 * such row exists or the lookup failed, it returns -1 without running the update. Otherwise it
 * returns the update count, or -1 on SQLException.
 */
@Override
public int edit(Conjuntos obj)
	{
		lastQuery = "";
		// find opens and closes its own connection, so the read of the old row and the update run
		// on two separate connections.
		Conjuntos original = find(obj); 
		if(original != null)
		{
			Conjuntos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			final Connection conn = persistencia.connect(server);	   
			try
			{
				// UPDATE has 18 placeholders: the 17 columns in the same order as INSERT, then
				// idconjunto for the WHERE clause.
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;		
							
				pp.setString(i++, o.getNombre());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getSeriecpl());
				pp.setInt(i++, o.getModelounidad());
				pp.setInt(i++, o.getModMotor());
				pp.setString(i++, o.getCodcalibracion());
				pp.setInt(i++, o.getHp());
				pp.setInt(i++, o.getIdtorque());
				pp.setDouble(i++, o.getPasodiferencial());
				pp.setInt(i++, o.getIdtransmision());
				pp.setDouble(i++, o.getReltrans());
				pp.setInt(i++, o.getIdmarcallanta());
				pp.setInt(i++, o.getIdtipollanta());
				pp.setInt(i++, o.getRevllanta());
				pp.setDouble(i++, o.getRevmaxima());
				pp.setInt(i++, o.getVelmaxima());
				// Placeholder 18, the key in the WHERE clause, so the id itself is never changed
				// by this statement.
				pp.setInt(i++, o.getIdconjunto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				key = ps.executeUpdate();
				// executeUpdate returns a count of 0 or more, so after any successful update
				// lastQuery is replaced. For example, if only hp changed from 100 to 120 on id 7,
				// it becomes the short statement "SET hp = ? WHERE idconjunto = ?" with 120 and 7
				// filled in.
				if(key >= 0)
				    lastQuery = getShortUpdate(original, o);
				
			}
			catch (SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

				key = -1;
			}
			
			finally
			{
			    DBUtils.close(rs);
			    DBUtils.close(ps);
			    DBUtils.close(conn);
			}
			
			return key;
		}
		
		return -1;
	}
	
	
	
/**
 * Deletes by idconjunto only, ignoring the other fields of o. It returns the number of rows
 * deleted: 0 when no row has that id, and -1 on SQLException.
 */
@Override
public int remove(Conjuntos o)
	{
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int key = -1;
	final Connection conn = persistencia.connect(server);	   
		try
		{
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdconjunto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			key = ps.executeUpdate();
			
			
		}
		catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			key = -1;
		}
		
		finally
		{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
		
		return key;
	}
	

	
/**
 * Looks up by o.getIdconjunto() alone and returns a new Conjuntos built from the row. The caller's
 * object is not filled in, because only the local parameter is reassigned. It returns null both
 * when no row matches and on SQLException.
 */
@Override
public Conjuntos find(Conjuntos o) 
	   {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;   
    final Connection conn = persistencia.connect(server);
		try
			{
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setInt(i++, o.getIdconjunto());
	
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
				rs = ps.executeQuery();
				// The early return still runs finally, so the connection is closed on the
				// not-found path too.
				if(!rs.next())
					return null;
				
				o = getEntityFromRS(rs);
				return o;
			}
			
			catch (SQLException ex){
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
 * Runs the JoinBuilder's SQL with optional criteria and returns one ModelMap per row. It catches
 * Exception, not just SQLException, so reflection errors and the RuntimeException from
 * getMapFromRS also end with a null list.
 */
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder gives an empty list before any connection is opened.
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		final Connection conn = persistencia.connect(server);
		ResultSet rs = null;
		try
		{
		
			// " WHERE " is inserted only when the criteria carry values. For example, values [5]
			// with criteria "idconjunto = ?" give "<join sql> WHERE idconjunto = ?", while a
			// criteria with no values has its text appended directly.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else 
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null)
				if (cb.getValuesList() != null)
				{
					// Values are bound with setObject in list order to placeholders 1 to n, so
					// their order must match the "?" order in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			else
				lastQuery = jb.toString();
				
		
			
			rs = ps.executeQuery();
			while (rs.next())
			{
				// A new iterator is taken for every row because getMapFromRS consumes it while
				// walking the chain of joins, and starts from index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		}
		catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
	
		finally
		{
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
		
		return list;
	}

/**
 * Same WHERE and binding rules as the join variant, run against FIND_BY_BASE, with each row mapped
 * by getEntityFromRS. Only SQLException is caught, turning the result into null.
 */
@Override
public List<Conjuntos> findBy(CriteriaBuilder cb)
	{
	lastQuery = "";
		Conjuntos o = null;
		List<Conjuntos> list = new ArrayList<>();
		PreparedStatement ps = null;
		final Connection conn = persistencia.connect(server);
		ResultSet rs = null;
		try
		{
		
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else 
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null)
			    if (cb.getValuesList() != null)
			    {
    				for (Object value : cb.getValuesList())
    					ps.setObject(i++, value);
    				
    				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			    }
			    else
			    {
			        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			    }
			else
			    lastQuery = FIND_BY_BASE;
			
		
			
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
		}
		catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        }
	
		finally
		{
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
		
		return list;
	}
	
	
	/**
	 * With null criteria, findBy runs the bare SELECT with no WHERE, so this returns every row, or
	 * null on SQLException.
	 */
	@Override
	public List<Conjuntos> findAll(){
		
		return findBy(null);
		
		
	}

	
/**
 * Counts rows with the given base query plus criteria, added under the same WHERE rules as findBy.
 * It returns the first column of the first row, 0 if no row comes back, or -1 on SQLException.
 */
@Override
public int getCount(CriteriaBuilder cb, String query)
{
lastQuery = "";
PreparedStatement ps = null;
final Connection conn = persistencia.connect(server);
ResultSet rs = null;
int rows = 0;
    try
    {
    
    if (cb == null)
        ps = conn.prepareStatement(query);
    else 
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
    
    int i = 1;
    if (cb != null)
        if (cb.getValuesList() != null)
        {
            for (Object value : cb.getValuesList())
                ps.setObject(i++, value);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
            lastQuery = query + cb.getPreparedCriteria();
        }
    else
        lastQuery = query;
    
    
    
    rs = ps.executeQuery();
    // A COUNT(*) query returns exactly one row, so with GET_COUNT rows takes the real count.
    if(rs.next())
        rows = rs.getInt(1);
    }
    catch (SQLException ex)
    {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        rows = -1;
    }

    finally
    {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    
    return rows;
}

	/**
	 * Count over camiones.conjuntos filtered by cb.
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
	   return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Null criteria means GET_COUNT runs with no WHERE, counting every row in the table.
	 */
	@Override
	public int getCount(){
		
		return getCount(null);
		
	}

	/**
	 * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, which is a java.util.Date
	 * subclass. It returns null if no row comes back or on SQLException. It leaves lastQuery
	 * unchanged and logs the literal SQL on failure.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		final Connection conn = persistencia.connect(server);	   
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
						
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			
			o = rs.getTimestamp(1);
			return o;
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
	 * Maps the row at the cursor's current position using unqualified column names, so the caller
	 * must already have called next(). SQL NULL in int or double columns reads as 0, as JDBC
	 * getInt and getDouble do. A null rs gives null.
	 */
	@Override
	public Conjuntos getEntityFromRS(ResultSet rs) throws SQLException
	{
		Conjuntos o = null;
		if(rs != null)
		{
			o = new Conjuntos();
			o.setIdconjunto(rs.getInt("idconjunto"));
			o.setNombre(rs.getString("nombre"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setSeriecpl(rs.getInt("seriecpl"));
			o.setModelounidad(rs.getInt("modelounidad"));
			o.setModMotor(rs.getInt("modMotor"));
			o.setCodcalibracion(rs.getString("codcalibracion"));
			o.setHp(rs.getInt("hp"));
			o.setIdtorque(rs.getInt("idtorque"));
			o.setPasodiferencial(rs.getDouble("pasodiferencial"));
			o.setIdtransmision(rs.getInt("idtransmision"));
			o.setReltrans(rs.getDouble("reltrans"));
			o.setIdmarcallanta(rs.getInt("idmarcallanta"));
			o.setIdtipollanta(rs.getInt("idtipollanta"));
			o.setRevllanta(rs.getInt("revllanta"));
			o.setRevmaxima(rs.getDouble("revmaxima"));
			o.setVelmaxima(rs.getInt("velmaxima"));
			
            return o;
		}
			
		return null;
	}
	
	/**
	 * Builds the Conjuntos for one join alias from the current row, reading columns named
	 * "alias.column". It then hands the same iterator to the DAO of the next Join. The last DAO in
	 * the chain creates the ModelMap, and each level adds its model under its alias as the calls
	 * return. It returns null if rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
	    ModelMap mc = null;
	    Conjuntos o = null;
	    if(rs != null && join != null)
        {
	        String alias = null;
            // On the first call actual is null, so the alias comes from consuming the iterator's
            // first Join. On later calls the caller has already consumed it and passes it in as
            // actual.
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext())
                {
                  Join j = join.next();
                  alias = j.getAlias();
                }
            o = new Conjuntos();
            o.setIdconjunto(rs.getInt(alias + ".idconjunto"));
            // index is advanced once per column read, 18 in all, and is only passed on, since
            // lookups here are by name. A call entered with index 1 passes 19 to the next DAO.
            index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setSeriecpl(rs.getInt(alias + ".seriecpl"));
			index++;
			o.setModelounidad(rs.getInt(alias + ".modelounidad"));
			index++;
			o.setModMotor(rs.getInt(alias + ".modMotor"));
			index++;
			o.setCodcalibracion(rs.getString(alias + ".codcalibracion"));
			index++;
			o.setHp(rs.getInt(alias + ".hp"));
			index++;
			o.setIdtorque(rs.getInt(alias + ".idtorque"));
			index++;
			o.setPasodiferencial(rs.getDouble(alias + ".pasodiferencial"));
			index++;
			o.setIdtransmision(rs.getInt(alias + ".idtransmision"));
			index++;
			o.setReltrans(rs.getDouble(alias + ".reltrans"));
			index++;
			o.setIdmarcallanta(rs.getInt(alias + ".idmarcallanta"));
			index++;
			o.setIdtipollanta(rs.getInt(alias + ".idtipollanta"));
			index++;
			o.setRevllanta(rs.getInt(alias + ".revllanta"));
			index++;
			o.setRevmaxima(rs.getDouble(alias + ".revmaxima"));
			index++;
			o.setVelmaxima(rs.getInt(alias + ".velmaxima"));
			index++;
            if(join.hasNext())
            {
                Join j = join.next();
                // A Join without a DAO class cannot be followed. The RuntimeException thrown here
                // is caught by findBy(cb, jb), which then returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the Guice injector by the Join's class and
                // receives that Join as actual, so it reads its columns under its own alias.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // End of the join chain: the map that every earlier level adds its model to is
                // created here.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // Models are added on the way back from the recursion, so the first join's model is
            // the last one added.
            mc.addModel(alias, o);
        }
        
        return mc;
	}

	/**
	 * Compares the stored and new objects field by field and builds a text UPDATE containing only
	 * the changed columns, with the values filled in by DBUtils. It is only stored in lastQuery
	 * and never executed.
	 */
	private String getShortUpdate(Conjuntos before, Conjuntos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.conjuntos SET ";
        if(before.getIdconjunto() != after.getIdconjunto())
        {
            temp += "idconjunto = ?, ";
            lista.add(after.getIdconjunto());
        }
        if(!(before.getNombre().equals(after.getNombre())) )
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // Nullable dates need two tests. The first covers a non-null old value that differs,
        // including a new null. The else covers an old null with a new non-null value. Both null
        // means no change.
        if(before.getFecha() != null && (!before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else
            if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        // Same two-branch null handling as fecha, applied to hora.
        if(before.getHora() != null && (!before.getHora().equals(after.getHora())))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else
            if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
            {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        if(before.getSeriecpl() != after.getSeriecpl())
        {
            temp += "seriecpl = ?, ";
            lista.add(after.getSeriecpl());
        }
        if(before.getModelounidad() != after.getModelounidad())
        {
            temp += "modelounidad = ?, ";
            lista.add(after.getModelounidad());
        }
        if(before.getModMotor() != after.getModMotor())
        {
            temp += "modMotor = ?, ";
            lista.add(after.getModMotor());
        }
        if(!(before.getCodcalibracion().equals(after.getCodcalibracion())) )
        {
            temp += "codcalibracion = ?, ";
            lista.add(after.getCodcalibracion());
        }
        if(before.getHp() != after.getHp())
        {
            temp += "hp = ?, ";
            lista.add(after.getHp());
        }
        if(before.getIdtorque() != after.getIdtorque())
        {
            temp += "idtorque = ?, ";
            lista.add(after.getIdtorque());
        }
        // Doubles are compared with != here, so any bit-level difference counts as a change.
        if(before.getPasodiferencial() != after.getPasodiferencial())
        {
            temp += "pasodiferencial = ?, ";
            lista.add(after.getPasodiferencial());
        }
        if(before.getIdtransmision() != after.getIdtransmision())
        {
            temp += "idtransmision = ?, ";
            lista.add(after.getIdtransmision());
        }
        if(before.getReltrans() != after.getReltrans())
        {
            temp += "reltrans = ?, ";
            lista.add(after.getReltrans());
        }
        if(before.getIdmarcallanta() != after.getIdmarcallanta())
        {
            temp += "idmarcallanta = ?, ";
            lista.add(after.getIdmarcallanta());
        }
        if(before.getIdtipollanta() != after.getIdtipollanta())
        {
            temp += "idtipollanta = ?, ";
            lista.add(after.getIdtipollanta());
        }
        if(before.getRevllanta() != after.getRevllanta())
        {
            temp += "revllanta = ?, ";
            lista.add(after.getRevllanta());
        }
        if(before.getRevmaxima() != after.getRevmaxima())
        {
            temp += "revmaxima = ?, ";
            lista.add(after.getRevmaxima());
        }
        if(before.getVelmaxima() != after.getVelmaxima())
        {
            temp += "velmaxima = ?, ";
            lista.add(after.getVelmaxima());
        }
        
        // If no column was added, it returns "". Otherwise the trailing ", " (2 characters) is cut
        // off and the WHERE on after's id is appended as the last parameter. For example, "SET hp
        // = ?, " becomes "SET hp = ? WHERE idconjunto = ?" with values [120, 7].
        if(!(temp.equals("UPDATE camiones.conjuntos SET ")))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconjunto = ?";
            lista.add(after.getIdconjunto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
