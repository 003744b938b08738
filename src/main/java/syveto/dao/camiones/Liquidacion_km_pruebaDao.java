/*
 * Reads and writes rows of camiones.liquidacion_km_prueba over JDBC, using noeconomico as the row
 * key. Each method that touches the database opens its own connection through persistencia for the
 * injected server name. It binds values through PreparedParams or setObject, runs a single
 * statement, then closes the result set, statement and connection in finally. SQL failures are
 * logged with lastQuery and returned as -1 or null, not thrown. lastQuery is instance state: most
 * calls reset it and then store the statement text with its values filled in. findBy with a
 * JoinBuilder builds one ModelMap per row by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Liquidacion_km_prueba;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Liquidacion_km_pruebaDao implements  GenericDao < Liquidacion_km_prueba >
{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the most recent call on this instance, for logging and
	 * getLastQuery; edit replaces it with a shorter update that lists only changed columns.
	 */
	protected String lastQuery= "";
	
	private final static String GET_COUNT= "SELECT COUNT(*) FROM camiones.liquidacion_km_prueba";
	private final static String FIND_BY_BASE= "SELECT * FROM camiones.liquidacion_km_prueba";
	private final static String FIND_BY_ID= "SELECT * FROM camiones.liquidacion_km_prueba WHERE noeconomico = ? ";
	/**
	 * No column list is given, so the twelve placeholders are filled positionally in table column
	 * order; create binds them in the same order getEntityFromRS reads them, noeconomico first and
	 * diassinliquidar last.
	 */
	private final static String INSERT= "INSERT INTO camiones.liquidacion_km_prueba VALUES "+
	"(?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE= "DELETE FROM camiones.liquidacion_km_prueba WHERE noeconomico = ? ";
	/**
	 * noeconomico is the twelfth placeholder here, after the eleven SET values, so edit binds it
	 * last.
	 */
	private final static String UPDATE= "UPDATE camiones.liquidacion_km_prueba SET "+
	"idunidad = ?, idtipounidad = ?, idliquidacion = ?, fecha_liquidacion = ?, km_acumulado = ?, flete_acumulado = ?, fecha_actualizacion = ?, flete_optimo = ?, diferencia = ?, ventakm = ?, diassinliquidar = ? "+
	"WHERE noeconomico = ?";


	/**
	 * Guice supplies the server name from the "Server13" binding; it is passed to
	 * persistencia.connect on every database call.
	 */
	@Inject
	public Liquidacion_km_pruebaDao(Persistencia persistencia, @Named("Server13") String server) 
	{
		this.persistencia = persistencia;
		this.server=server;
	}
	
	public String getLastQuery()
	{
		return lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate widened to long, not a generated key, or
	 * -1 when an SQLException is caught.
	 */
	@Override
	public long create(Liquidacion_km_prueba o) 
	{		
		lastQuery= "";
		PreparedStatement ps =null;
		ResultSet rs = null;

		Connection conn=persistencia.connect(server);

		try 
		{
			ps=  conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			 pp.setString(i++, o.getNoeconomico());
			 pp.setInt(i++, o.getIdunidad());
			 pp.setInt(i++, o.getIdtipounidad());
			 pp.setInt(i++, o.getIdliquidacion());
			 // A null date passes null to PreparedParams; otherwise the date's millisecond value
			 // is rewrapped as a java.sql.Date.
			 pp.setDate(i++, o.getFecha_liquidacion()!=null ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null );
			 pp.setDouble(i++, o.getKm_acumulado());
			 pp.setDouble(i++, o.getFlete_acumulado());
			 pp.setDate(i++, o.getFecha_actualizacion()!=null ? new java.sql.Date(o.getFecha_actualizacion().getTime()) : null );
			 pp.setDouble(i++, o.getFlete_optimo());
			 pp.setDouble(i++, o.getDiferencia());
			 pp.setDouble(i++, o.getVentakm());
			 pp.setInt(i++, o.getDiassinliquidar());
			 
			 
			 // Set before executing so that the failure log shows the statement with its bound
			 // values.
			 lastQuery =DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			 long key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
	 * Loads the stored row first through find, which uses its own connection. If no row matches or
	 * find fails, returns -1 without running UPDATE. On success, returns the updated-row count.
	 */
	@Override
	public int edit(Liquidacion_km_prueba obj) 
	{
		lastQuery= "";
		Liquidacion_km_prueba original = find(obj);
		if(original != null)
		{
			Liquidacion_km_prueba o = obj;
			PreparedStatement ps =null;
			ResultSet rs = null;
	
			Connection conn=persistencia.connect(server);		
	
			try 
			{
				ps=  conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			 pp.setInt(i++, o.getIdunidad());
			 pp.setInt(i++, o.getIdtipounidad());
			 pp.setInt(i++, o.getIdliquidacion());
			 pp.setDate(i++, o.getFecha_liquidacion()!=null ? new java.sql.Date(o.getFecha_liquidacion().getTime()) : null );
			 pp.setDouble(i++, o.getKm_acumulado());
			 pp.setDouble(i++, o.getFlete_acumulado());
			 pp.setDate(i++, o.getFecha_actualizacion()!=null ? new java.sql.Date(o.getFecha_actualizacion().getTime()) : null );
			 pp.setDouble(i++, o.getFlete_optimo());
			 pp.setDouble(i++, o.getDiferencia());
			 pp.setDouble(i++, o.getVentakm());
			 pp.setInt(i++, o.getDiassinliquidar());
			  pp.setString(i++, o.getNoeconomico());
	
				lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// JDBC row counts are never negative, so this runs after every successful update.
				// lastQuery becomes only the changed columns, or an empty string when nothing
				// differed from the stored row.
				if(key >= 0)
				{
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} 
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else
		{
			return -1;
		}
	}

	/**
	 * Deletes by noeconomico only; returns the number of rows deleted, 0 when none match, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Liquidacion_km_prueba o) 
	{
		lastQuery= "";
		PreparedStatement ps =null;
		ResultSet rs = null;

		Connection conn=persistencia.connect(server);

		try 
		{
			ps=  conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			 pp.setString(i++, o.getNoeconomico());

			 lastQuery =DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			 int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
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

	/**
	 * Only o's noeconomico is used. Returns a new entity built from the first matching row, or
	 * null both when no row matches and when the query fails.
	 */
	@Override
	public Liquidacion_km_prueba find(Liquidacion_km_prueba o) 
	{
		lastQuery= "";
		PreparedStatement ps =null;
		ResultSet rs = null;

		Connection conn=persistencia.connect(server);

		try 
		{
			ps=  conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getNoeconomico());

			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst());
			 
			rs = ps.executeQuery();
			if(!rs.next())return null;
			o = getEntityFromRS(rs);
			return o;
		} 
		catch(SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
	 * A null JoinBuilder yields an empty list without querying. jb.toString() supplies the SELECT
	 * with its joins. " WHERE " is inserted only when cb has a non-empty value list; otherwise the
	 * criteria text is appended as is. For example, values [5] with criteria "a.x = ?" give jb + "
	 * WHERE a.x = ?".
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		if(jb == null)return new ArrayList<ModelMap>();
		 lastQuery= "";
		 ModelMap mm = null;
		 List<ModelMap> list = new ArrayList<ModelMap>();
		 PreparedStatement ps =null;
		 ResultSet rs = null;
		 Connection conn=persistencia.connect(server);

		 try 
		 {
			 if(cb== null)
			 {
				 ps= conn.prepareStatement(jb.toString());
			 }else
			 {
				 if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty())
					 ps= conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
				 else
					 ps= conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			 }

			 int i=1;
			 if(cb!= null)
			 {
				 if(cb.getValuesList()!=null)
				 {
					 for(Object value : cb.getValuesList())
					 {
						 // Values are bound from index 1 in list order, so they must match the
						 // order of the ? marks in getPreparedCriteria.
						 ps.setObject(i++, value);
					 }
					 lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				 }
				 else
				 {
					 lastQuery =jb.toString()+cb.getPreparedCriteria();
				 }
			 }else
			 {
				 lastQuery =jb.toString();
			 }

			 rs = ps.executeQuery();
			 while(rs.next())
			 {
				 // Each row starts a fresh pass over the join list, beginning at column index 1
				 // with no current join. Rows that produce a null map are skipped.
				 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
				 if(mm != null)list.add(mm);
			 }
			 return list;

		 } catch (Exception ex) 
		 {
			 // Any Exception, including the RuntimeException raised for a join without a DAO
			 // class, makes the whole result null.
			 LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
	 * Uses the same WHERE-prefix rules against FIND_BY_BASE; null criteria reads the whole table.
	 * Returns an empty list when nothing matches and null on SQLException.
	 */
	@Override
	public List<Liquidacion_km_prueba> findBy(CriteriaBuilder cb) 
	{
		lastQuery= "";
		Liquidacion_km_prueba o = null;
		List<Liquidacion_km_prueba> list =new ArrayList<Liquidacion_km_prueba>();
		PreparedStatement ps =null;
		ResultSet rs = null;

		Connection conn=persistencia.connect(server);

		try 
		{
			if(cb== null)
			{
				ps= conn.prepareStatement(FIND_BY_BASE);
			}else
			{
				if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty())
				{
					ps= conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps= conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}

			int i=1;
			if(cb!= null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery =FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else
			{
				lastQuery =FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while(rs.next())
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
	public List<Liquidacion_km_prueba> findAll()
	{
		return findBy(null);
	}

	/**
	 * query must be a SELECT COUNT-style statement, because the result is column 1 of the first
	 * row. Returns 0 if no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) 
	{
		lastQuery= "";
		PreparedStatement ps =null;
		ResultSet rs = null;
		// Stays 0 when the result set is empty.
		int rows = 0;
		Connection conn=persistencia.connect(server);

		try 
		{
			if(cb== null)
			{
				ps= conn.prepareStatement(query);
			}else 
			{
				if(cb.getValuesList()!=null&& !cb.getValuesList().isEmpty())
				{
					ps= conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
				}
				else
				{
					ps= conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}

			int i=1;
			if(cb!= null)
			{
				if(cb.getValuesList()!=null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery =query+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery =query;
			}

			rs = ps.executeQuery();
			if(rs.next())rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
		// Counts against GET_COUNT, optionally filtered by cb.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() 
	{
		return getCount(null);
	}

	/**
	 * Reads the time from the database server's clock, not the JVM's, and returns the Timestamp as
	 * a java.util.Date. lastQuery is left untouched.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps =null;
		ResultSet rs = null;

		Connection conn=persistencia.connect(server);

		try {
			ps=  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} 
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	 * Reads the current row by unqualified column label and does not move the cursor, so the
	 * caller must call next() first. Returns null for a null result set.
	 */
	@Override
	public Liquidacion_km_prueba getEntityFromRS(ResultSet rs) throws SQLException
	{
		Liquidacion_km_prueba o =  null;
		if(rs!= null)
		{			
			o = new Liquidacion_km_prueba();
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setFecha_liquidacion(rs.getDate("fecha_liquidacion"));
			o.setKm_acumulado(rs.getDouble("km_acumulado"));
			o.setFlete_acumulado(rs.getDouble("flete_acumulado"));
			o.setFecha_actualizacion(rs.getDate("fecha_actualizacion"));
			o.setFlete_optimo(rs.getDouble("flete_optimo"));
			o.setDiferencia(rs.getDouble("diferencia"));
			o.setVentakm(rs.getDouble("ventakm"));
			o.setDiassinliquidar(rs.getInt("diassinliquidar"));
			
			return o;
		}
		return null;
	}

	/**
	 * Reads this table's columns under labels of the form "alias.column" and chains to the other
	 * joined DAOs through the shared iterator. The last DAO in the chain creates the ModelMap, and
	 * each earlier DAO adds its entity to it as the calls return.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc  =  null;
		Liquidacion_km_prueba o =  null;
		if(rs!= null && join!= null)
		{
			String alias = null;
			// A non-null actual means another DAO already took this join from the iterator and
			// passed it in; otherwise this call takes the next join itself, as the first DAO in
			// the chain.
			if(actual!=null)
			{
				alias = actual.getAlias();
			}else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Liquidacion_km_prueba();
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			// index advances once per column, twelve in total, and is handed to the next DAO; this
			// method itself reads by label, not by index.
			index++;
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));
			index++;
			o.setFecha_liquidacion(rs.getDate(alias+".fecha_liquidacion"));
			index++;
			o.setKm_acumulado(rs.getDouble(alias+".km_acumulado"));
			index++;
			o.setFlete_acumulado(rs.getDouble(alias+".flete_acumulado"));
			index++;
			o.setFecha_actualizacion(rs.getDate(alias+".fecha_actualizacion"));
			index++;
			o.setFlete_optimo(rs.getDouble(alias+".flete_optimo"));
			index++;
			o.setDiferencia(rs.getDouble(alias+".diferencia"));
			index++;
			o.setVentakm(rs.getDouble(alias+".ventakm"));
			index++;
			o.setDiassinliquidar(rs.getInt(alias+".diassinliquidar"));
			index++;
			
			// Example with joins [a, b]: this DAO takes a, then takes b, resolves b's DAO class
			// through the injector and calls it with actual = b. That DAO finds the iterator
			// empty, creates the map and adds its entity under b; on return, this entity is added
			// under a.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()== null)
				{
					// A join must name its DAO class, because the next step in the chain is
					// resolved from it.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				Class<?extends GenericDao>cl = j.getDao();
				GenericDao dao = InjectorContainer.getInject().getInstance(cl);
				mc= dao.getMapFromRS(rs,index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);

		}
		return mc;
	}

	/**
	 * Builds, for logging only, an UPDATE that sets only the fields whose values differ between
	 * before and after, with the values filled in; it is never executed. Returns an empty string
	 * when no field differs.
	 */
	private String getShortUpdate(Liquidacion_km_prueba before, Liquidacion_km_prueba after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.liquidacion_km_prueba SET ";
		
		if(!before.getNoeconomico().equals(after.getNoeconomico()))
		{
		 	temp += "noeconomico = ?, ";
		 	lista.add(after.getNoeconomico());
		}
		// Numeric fields are compared with != on their primitive values.
		if(before.getIdunidad() != after.getIdunidad())
		{
		 	temp += "idunidad = ?, ";
		 	lista.add(after.getIdunidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad())
		{
		 	temp += "idtipounidad = ?, ";
		 	lista.add(after.getIdtipounidad());
		}
		if(before.getIdliquidacion() != after.getIdliquidacion())
		{
		 	temp += "idliquidacion = ?, ";
		 	lista.add(after.getIdliquidacion());
		}
		// The first branch covers a non-null before that does not equal after (including a null
		// after). The else-if covers a null before with a non-null after. Two nulls add nothing.
		if(before.getFecha_liquidacion()!= null && !before.getFecha_liquidacion().equals(after.getFecha_liquidacion()))
		{
		 	temp += "fecha_liquidacion = ?, ";
		 	lista.add(after.getFecha_liquidacion());
		}		else if(before.getFecha_liquidacion()!= after.getFecha_liquidacion() && (before.getFecha_liquidacion()== null || after.getFecha_liquidacion()== null))
		{
		 	temp += "fecha_liquidacion = ?, ";
		 	lista.add(after.getFecha_liquidacion());
		}
		// Example: if only km_acumulado changes from 100.0 to 120.0, this adds "km_acumulado = ?,
		// " and the value 120.0.
		if(before.getKm_acumulado() != after.getKm_acumulado())
		{
		 	temp += "km_acumulado = ?, ";
		 	lista.add(after.getKm_acumulado());
		}
		if(before.getFlete_acumulado() != after.getFlete_acumulado())
		{
		 	temp += "flete_acumulado = ?, ";
		 	lista.add(after.getFlete_acumulado());
		}
		if(before.getFecha_actualizacion()!= null && !before.getFecha_actualizacion().equals(after.getFecha_actualizacion()))
		{
		 	temp += "fecha_actualizacion = ?, ";
		 	lista.add(after.getFecha_actualizacion());
		}		else if(before.getFecha_actualizacion()!= after.getFecha_actualizacion() && (before.getFecha_actualizacion()== null || after.getFecha_actualizacion()== null))
		{
		 	temp += "fecha_actualizacion = ?, ";
		 	lista.add(after.getFecha_actualizacion());
		}
		if(before.getFlete_optimo() != after.getFlete_optimo())
		{
		 	temp += "flete_optimo = ?, ";
		 	lista.add(after.getFlete_optimo());
		}
		if(before.getDiferencia() != after.getDiferencia())
		{
		 	temp += "diferencia = ?, ";
		 	lista.add(after.getDiferencia());
		}
		if(before.getVentakm() != after.getVentakm())
		{
		 	temp += "ventakm = ?, ";
		 	lista.add(after.getVentakm());
		}
		if(before.getDiassinliquidar() != after.getDiassinliquidar())
		{
		 	temp += "diassinliquidar = ?, ";
		 	lista.add(after.getDiassinliquidar());
		}
		// The text still equals the starting prefix only when no field was appended.
		if(!temp.equals("UPDATE camiones.liquidacion_km_prueba SET "))
		{
			// Drops the trailing ", " left by the last appended column before the WHERE clause is
			// added.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE "+"noeconomico = ?";
			// The key value is appended last, matching the final ? in the WHERE clause.
			lista.add(after.getNoeconomico());
			return  DBUtils.getQueryFromprepareStatement(temp, lista);
		}else
		{
			return "";
		}
	}
}
