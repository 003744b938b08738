/*
 * Reads and writes rows of georeferencias.cambiodestinotramo, which are keyed by idcambiodestino
 * plus idtramo and carry a consecutivo value. Each database method takes its own connection from
 * persistencia for the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in its finally block. SQL errors are logged and turned into
 * -1 or null instead of being thrown. The lastQuery field is shared state: it holds the text of
 * the most recent statement with its values filled in. edit calls find before it updates, and the
 * JoinBuilder form of findBy hands each row to getMapFromRS, which passes the same row on to the
 * DAO of each following join.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Cambiodestinotramo;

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

/**
 * Implements the GenericDao contract for Cambiodestinotramo, so InjectorContainer can create it
 * when another DAO's join chain reaches this table.
 */
public class CambiodestinotramoDao implements GenericDao<Cambiodestinotramo>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rewritten by most calls on this instance, so getLastQuery must be read right after the call
	 * it should describe.
	 */
	protected String lastQuery="";
	
	private final static String GET_COUNT="SELECT COUNT(*) FROM georeferencias.cambiodestinotramo";
	private final static String FIND_BY_BASE="SELECT * FROM georeferencias.cambiodestinotramo";
	/**
	 * The key has two columns, so every single-row lookup binds idcambiodestino and then idtramo,
	 * in that order.
	 */
	private final static String FIND_BY_ID="SELECT * FROM georeferencias.cambiodestinotramo WHERE idcambiodestino = ? AND idtramo = ?";
	/**
	 * Has no column list, so it depends on the table's column order matching the setter order in
	 * create: idcambiodestino, idtramo, consecutivo.
	 */
	private final static String INSERT="INSERT INTO georeferencias.cambiodestinotramo VALUES (?,?,?)";
	private final static String DELETE="DELETE FROM georeferencias.cambiodestinotramo WHERE idcambiodestino = ? AND idtramo = ?";	
	/**
	 * Sets all three columns and finds the row through the last two parameters, which edit fills
	 * from the row returned by find.
	 */
	private final static String UPDATE="UPDATE georeferencias.cambiodestinotramo SET idcambiodestino = ?, idtramo = ?, consecutivo = ? WHERE idcambiodestino = ? AND idtramo = ?";
	
	/**
	 * Guice supplies the server name bound as "Server23", and every method passes it to
	 * persistencia.connect.
	 */
	@Inject 
	public CambiodestinotramoDao(Persistencia p, @Named("Server23") String server){
		this.persistencia = p;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	/**
	* create
	* @descripc Crea el dato deseado, devuelve -1 si no fue posible insertarlo en la base de datos
	* @param	Cambiodestinotramo
	* @return	long
	*/	
	@Override
	public long create(Cambiodestinotramo o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		// The connection is opened before the try block, and the finally block closes it on both
		// success and failure.
		Connection conn=persistencia.connect(this.server);
		try
		{
			ps=conn.prepareStatement(INSERT);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdcambiodestino());
			pp.setLong(i++, o.getIdtramo());
			pp.setInt(i++, o.getConsecutivo());
			
			// lastQuery is built before the statement runs, so the log in the catch block shows
			// the statement that failed.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a
			// successful single-row insert gives 1.
			long key=ps.executeUpdate();
			return key;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	* edit
	* @descripc Edita o actualiza un dato ya existente.
	* @param	Cambiodestinotramo
	* @return	int
	*/	
	@Override
	public int edit(Cambiodestinotramo obj)
	{
		lastQuery="";
		Cambiodestinotramo original;
		// find looks up the row by obj's key and also overwrites lastQuery. When no row exists,
		// edit returns -1 and runs no UPDATE.
		if((original=this.find(obj))==null)
		{
			return -1;
		}
		Cambiodestinotramo o=obj;
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(this.server);
		try
		{
			ps=conn.prepareStatement(UPDATE);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdcambiodestino());
			pp.setLong(i++, o.getIdtramo());
			pp.setInt(i++, o.getConsecutivo());
			pp.setLong(i++, original.getIdcambiodestino());
			pp.setLong(i++, original.getIdtramo());
			
			lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());		
			int key=ps.executeUpdate();
			// The full UPDATE text is replaced by a shorter one that lists only the changed
			// columns. If nothing changed, getShortUpdate returns "" and lastQuery ends up empty.
			if(key>=0)
				lastQuery=getShortUpdate(original, o);
			return key;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	* remove
	* @descripc Remueve el dato deseado, devuelve -1 si se produce un error al tratar de borrarlo
	* @param	Cambiodestinotramo
	* @return	int
	*/	
	@Override
	public int remove(Cambiodestinotramo o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(this.server);
		try
		{
			
			ps=conn.prepareStatement(DELETE);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdcambiodestino());
			pp.setLong(i++, o.getIdtramo());
			
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// When no row has the given key, the result is 0 rather than -1, because -1 only
			// signals an SQLException.
			int key=ps.executeUpdate();
			return key;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	* find
	* @descripc devuelve el dato buscado por id
	* @param	Cambiodestinotramo
	* @return	Cambiodestinotramo
	*/	
	@Override
	public Cambiodestinotramo find(Cambiodestinotramo o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(this.server);
		try
		{
			
			ps=conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdcambiodestino());
			pp.setLong(i++, o.getIdtramo());
			
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs=ps.executeQuery();
			// The key is unique, so only the first row is read. A null result means either no
			// match or an SQL error, since the catch block also returns null.
			if(!rs.next())
				return null;
			o=getEntityFromRS(rs);
			return o;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	* findBy
	* @descripc devuelve una lista de los datos según el criterio y el join dado, si no devuelve una lista vacia.
	* @param	CriteriaBuilder
	* @param	JoinBuilder
	* @return	List<ModelMap>
	*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder returns an empty list without opening a connection.
		if(jb==null)
			return new ArrayList<ModelMap>();
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(this.server);
		try
		{
			// There are three SQL forms. Without criteria the join SQL runs as is. Criteria with
			// values get " WHERE " inserted. Criteria with no values are appended directly, so
			// their text must bring its own leading space and keyword.
			if(cb==null)
				ps=conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
				ps=conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
			else
				ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i=1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery=jb.toString()+ cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=jb.toString();
			}
			
			rs=ps.executeQuery();
			while(rs.next())
			{	
				// Each row gets a fresh iterator starting at index 1, so the join chain is walked
				// again from its first Join for every row.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null)
				{
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	* findBy
	* @descripc devuelve una lista de los datos según buscado, si no, devuelve una lista vacia.
	* @param	CriteriaBuilder
	* @return	List<Cambiodestinotramo>
	*/	
	@Override
	public List<Cambiodestinotramo> findBy(CriteriaBuilder cb)
	{
		lastQuery="";
		Cambiodestinotramo o=null;
		List<Cambiodestinotramo> list = new ArrayList<Cambiodestinotramo>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(this.server);
		try
		{
			// Builds the SQL from FIND_BY_BASE using the same three forms as the join version of
			// findBy.
			if(cb==null)
				ps=conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
				ps=conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());
			else
				ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			
			int i=1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery=FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=FIND_BY_BASE;
			}
			
			rs=ps.executeQuery();
			while(rs.next())
			{
				o = this.getEntityFromRS(rs);
				if(o!=null)
				{
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			// Returns null on an SQL error, while no matching rows give an empty list.
			return null;
		}finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	* findAll
	* @descripc devuelve una lista con todods los datos del tipo correspondiente, si no, devuelve una lista vacia.
	* @return	List<Cambiodestinotramo>
	*/
	@Override
	public List<Cambiodestinotramo> findAll(){
		// A null builder selects the whole table with no filter.
		return findBy(null);
	}
	/**
	* getCount
	* @descripc consigue el numero de datos encontrados con los criterios de busqueda ingresados dentro de la query
	* @param	CriteriaBuilder
	* @param	String
	* @return	int
	*/
	@Override
	public int getCount(CriteriaBuilder cb,String query)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows=0;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if(cb==null)
				ps=conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
				ps=conn.prepareStatement(query +" WHERE " + cb.getPreparedCriteria());
			else
				ps=conn.prepareStatement(query + cb.getPreparedCriteria());
			
			
			int i=1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery=query+ cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery=query;
			}
			
			rs=ps.executeQuery();
			if(rs.next())
				rows=rs.getInt(1);
			return rows;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	* getCount
	* @descripc devuelve el numero de registros de acuerdo al criterio de búsqueda dado
	* @param	CriteriaBuilder
	* @return	int
	*/	
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts only this table, applying whatever filter cb holds.
		return getCount(cb,GET_COUNT);
	}
	/**
	* getCount
	* @descripc devuelve el número de registros
	* @return	int
	*/	
	@Override
	public int getCount(){
		return getCount(null);
	}
	/**
	* getCurrentDate
	* @descripc consigue la fecha actual de la base de datos
	* @return	Date
	*/
	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			// Reads the database server's clock, not the JVM's, and leaves lastQuery unchanged.
			ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(!rs.next())
				return null;
			// getTimestamp returns a java.sql.Timestamp, which is a subclass of java.util.Date, so
			// no conversion is needed.
			Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Cambiodestinotramo getEntityFromRS(ResultSet rs)throws SQLException{
		// Reads unqualified column names from the current row, so the caller must already have
		// called rs.next().
		Cambiodestinotramo o = null;
		if(rs!=null)
		{
			o = new Cambiodestinotramo();
			o.setIdcambiodestino(rs.getLong("idcambiodestino"));
			o.setIdtramo(rs.getLong("idtramo"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			return o;	
		}
		return null;
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException,InstantiationException,IllegalAccessException{
		ModelMap mc = null;
		Cambiodestinotramo o = null;
		if(rs==null || join==null)
			return null;
		String alias=null;
		if(actual!=null)
			alias=actual.getAlias();
		else if(join.hasNext())
		{
			Join j = join.next();
			alias = j.getAlias();
		}
		o = new Cambiodestinotramo();
		o.setIdcambiodestino(rs.getLong(alias+".idcambiodestino"));
		// index goes up once per column read. Here that is three, so a call that starts at 1
		// passes 4 to the next DAO.
		index++;
		o.setIdtramo(rs.getLong(alias+".idtramo"));
		index++;
		o.setConsecutivo(rs.getInt(alias+".consecutivo"));
		index++;
		if(join.hasNext())
		{
			Join j = join.next();
			// Each Join after the first must name a DAO class, or building the map stops with this
			// RuntimeException.
			if(j.getDao()==null)
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
			mc= dao.getMapFromRS(rs, index, join,j);
		}
		else{
			mc = new ModelMap(new HashMap());
		}
		mc.addModel(alias, o);
		return mc;
	}
	
	
	/**
	 * Builds an UPDATE with only the changed columns. For example, if only consecutivo goes from 3
	 * to 4, the result is "UPDATE georeferencias.cambiodestinotramo SET consecutivo = ? WHERE
	 * idcambiodestino = ? AND idtramo = ?" with 4 and the key filled in.
	 */
	private String getShortUpdate(Cambiodestinotramo before , Cambiodestinotramo after) throws SQLException
	{
		ArrayList<Object> lista= new ArrayList<Object>();

			String temp="UPDATE georeferencias.cambiodestinotramo SET ";
			// Each field is compared separately, and only the ones that differ add a "col = ?, "
			// clause and their new value to lista.
			if(before.getIdcambiodestino() != after.getIdcambiodestino()){
				temp+="idcambiodestino = ?, ";
				lista.add(after.getIdcambiodestino());
			}
			if(before.getIdtramo() != after.getIdtramo()){
				temp+="idtramo = ?, ";
				lista.add(after.getIdtramo());
			}
			if(before.getConsecutivo() != after.getConsecutivo()){
				temp+="consecutivo = ?, ";
				lista.add(after.getConsecutivo());
			}

			// If at least one column changed, the trailing ", " is removed and the key is
			// appended. For example, with before (5,7,3) and after (5,8,3), the text becomes "SET
			// idtramo = ? WHERE idcambiodestino = ? AND idtramo = ?" with the values [8, 5, 8].
			if(!temp.equals("UPDATE georeferencias.cambiodestinotramo SET ")){
				temp=temp.substring(0, temp.length()-2);			
				temp+=" WHERE idcambiodestino = ? AND idtramo = ?";
				// The WHERE values come from after, so when the key itself changed, the text shows
				// the new key.
				lista.add(after.getIdcambiodestino());
				lista.add(after.getIdtramo());
				return DBUtils.getQueryFromprepareStatement(temp, lista);		
			}else{
				return "";
			}
	}
}
