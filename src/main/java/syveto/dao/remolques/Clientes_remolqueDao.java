package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Clientes_remolque;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 Clase que obtiene los objetos de tipo Clientes_remolque desde la BD.
 */
public class Clientes_remolqueDao implements GenericDao<Clientes_remolque>
{
	protected Persistencia persistencia;
	protected String server ;
	/**
	 * Each method overwrites this value, so it reflects only the last call made on this instance.
	 */
	protected String lastQuery = "";

    /**
     * Constructor de la clase Dao.
	 * @param persistencia.
	 * @param server.
     */
    @Inject
    public Clientes_remolqueDao(Persistencia persistencia, @Named("Server13")String server)
	{
        // No connection is held here; every method opens one for server and closes it in finally.
        this.persistencia = persistencia;
		this.server = server;
    }

	/**
	 * Obtiene el ultimo query que se ejecuto en el Dao.
	 * @return cadena de texto que representa una sentencia sql.
	 */
    public String getLastQuery()
	{
		return lastQuery;
	}

	/**
     Inserta un registro del tipo Clientes_remolque en la BD.
     @param o Objeto a insertar.
	 @return id autogenerado en la bd.
     */
    private final static String INSERT = "INSERT INTO remolques.clientes_remolque VALUES (null,?,?,?,?,?,?,?,?,?)";
    @Override
	public long create(Clientes_remolque o)
	{
		// lastQuery is cleared first, so a failure before the text is built leaves it empty.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// The first column is passed as null in INSERT so the database assigns the id. The
			// nine setters must follow the table's column order.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIdoficina_captura());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getEstatus());
			// java.util.Date values are converted to their java.sql types. A missing fecha or hora
			// is bound as SQL NULL.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated id when the
			// driver returns one. On SQLException the method returns -1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

    /**
     Actualiza un registro del tipo Clientes_remolque en la BD.
     @param obj Objeto con modificaciones.
	 @return numero de registros modificados en la bd.
     */
    private final static String UPDATE = "UPDATE remolques.clientes_remolque SET idcliente = ?, idoficina_cliente = ?, idoficina = ?, idoficina_captura = ?, descripcion = ?, idpersonal = ?, estatus = ?, fecha = ?, Hora = ? WHERE idclientes_remolque = ?";
    @Override
	public int edit(Clientes_remolque obj)
	{
		lastQuery = "";
		// The stored row is loaded first so the changed columns can be logged. If the row does not
		// exist, the method returns -1 without running the update.
		Clientes_remolque original = find(obj);
		if (original != null)
		{
			Clientes_remolque o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIdoficina_captura());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getEstatus());
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			// The id is bound last because it fills the WHERE placeholder after the nine SET
			// columns.
			pp.setInt(i++, o.getIdclientes_remolque());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so after any completed update
			// lastQuery holds the short form showing only changed columns.
			if(key >= 0)
					lastQuery = getShortUpdate(original, o);
			return key;
			}
			catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else return -1;
		return -1;
	}

    /**
     Elimina un registro del tipo Clientes_remolque en la BD.
     @param o Objeto id para eliminar.
	 @return numero de registros eliminados en la bd.
     */
    private final static String DELETE = "DELETE FROM remolques.clientes_remolque WHERE idclientes_remolque = ? ";
    @Override
	public int remove(Clientes_remolque o)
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
			// The row is deleted by id alone. The result is 0 when the id is not found and -1 on
			// SQLException.
			pp.setInt(i++, o.getIdclientes_remolque());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

    /**
	 Obtiene el objeto Clientes_remolque desde la bd.
	 @param o Objeto clave.
	 @return Objeto.
     */
    private final static String FIND_BY_ID = "SELECT * FROM remolques.clientes_remolque WHERE idclientes_remolque = ? ";
    @Override
	public Clientes_remolque find(Clientes_remolque o)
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
			pp.setInt(i++, o.getIdclientes_remolque());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// When no row matches, the method returns null, the same result as a failed query.
			if(!rs.next()) return null;

			// The result is a new object read from the row; the argument passed in is not
			// modified.
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    /**
	 Lista de todos los registros Clientes_remolque desde la bd con alias tablas foraneas.
	 @param cb objeto CriteriaBuilder, si no tiene filtros se usa null.
	 @param jb objeto JoinBuilder, si no tiene joins se usa null.
	 @return Lista de Clientes_remolque.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM remolques.clientes_remolque";
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a JoinBuilder there is no query to run, so the result is an empty list.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// With no criteria values, getPreparedCriteria is appended as is without WHERE. With
			// values, WHERE is inserted before it.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null)
				{
					// Values bind in list order, so they must match the placeholder order in
					// getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString() ;
			rs = ps.executeQuery();
			while (rs.next())
			{
				// A fresh iterator is used for each row because getMapFromRS consumes Joins as it
				// walks the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 Lista de todos los registros Clientes_remolque desde la bd.
	 @param cb objeto CriteriaBuilder, si no tiene filtros se usa null.
	 @return Lista de Clientes_remolque.
     */
	@Override
	public List<Clientes_remolque> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Clientes_remolque o = null;
		List<Clientes_remolque> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE ;
			rs = ps.executeQuery();
			while (rs.next())
			{
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// A failed query returns null, while a query that finds no rows returns an empty list.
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
	 Lista de todos los registros Clientes_remolque desde la bd.
	 @return Lista de Clientes_remolque.
     */
    @Override
	public List<Clientes_remolque> findAll()
	{
		// A null criteria selects every row with no WHERE clause.
		return findBy(null);
	}

    /**
	 Obtiene el numero de registros Clientes_remolque desde la bd con alias tablas foraneas.
	 @param cb objeto CriteriaBuilder, si no tiene filtros se usa null.
	 @param query query sql para obtener el count(*).
	 @return Numero registros Clientes_remolque.
     */
    @Override
	public int getCount(CriteriaBuilder cb, final String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;
			rs = ps.executeQuery();
			// query must select the count as its first column. A query with no rows leaves 0, and
			// an error returns -1.
			if (rs.next())
				rows = rs.getInt(1);
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 Obtiene el numero de registros Clientes_remolque desde la bd con alias tablas foraneas.
	 @param cb objeto CriteriaBuilder, si no tiene filtros se usa null.
	 @return Numero registros Clientes_remolque.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.clientes_remolque";
    @Override
	public int getCount(CriteriaBuilder cb)
	{
		// This counts rows in the table alone without joins, filtered by cb when it is given.
		return getCount(cb, GET_COUNT);
	}

    /**
	 Obtiene el numero de registros Clientes_remolque desde la bd con alias tablas foraneas.
	 @return Numero registros Clientes_remolque.
     */
    @Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 Metodo auxiliar para obtener la fecha actual del servidor.
	 @return fecha actual.
     */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The time comes from the database server, not from the JVM clock. The method returns null
		// if no row comes back or the query fails.
		String query = "SELECT CURRENT_TIMESTAMP";
		Connection conn = persistencia.connect(server);
		java.util.Date o = null;

		try
		{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			
			o = rs.getTimestamp(1);
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 Genera un objeto del tipo Clientes_remolque a partir del resultset.
	 @param rs Resultset con la informacion.
	 @return Objeto del tipo Clientes_remolque.
	 */
	@Override
	public Clientes_remolque getEntityFromRS(ResultSet rs) throws SQLException
	{
		// The caller must have already moved rs to a row. Integer columns that are SQL NULL arrive
		// as 0 through getInt.
		Clientes_remolque o = null;
		if(rs != null)
		{
			o = new Clientes_remolque();
			o.setIdclientes_remolque(rs.getInt("idclientes_remolque"));
			o.setIdcliente(rs.getString("idcliente"));
			o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdoficina_captura(rs.getString("idoficina_captura"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getString("estatus"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("Hora"));
		}
		else return null;
		return o;
	}

	/**
	 Genera un objeto del tipo ModelMap (grosso modo un mapa llave-valor del tipo<String, Object>) a partir del resultset.
	 @param rs Resultset con la informacion.
	 @param index indice en el que empieza a leer info del resultset.
	 @param join Lista de tablas foraneas que se deben considerar en la instruccion sql.
	 @param actual para poder referirse a la tabla propia de la clase en la sentencia sql (puede ser null si no hay alias tabla foranea).
	 @return Objeto del tipo ModelMap.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Clientes_remolque o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// The alias comes from actual when a previous DAO passed its Join. Otherwise the first
			// Join in the iterator is taken as the root table and consumed.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Clientes_remolque();
			// Columns are read by alias-qualified label, so index is only a counter. It moves past
			// this table's 10 columns so the next DAO knows where its own columns begin; for
			// example, 1 becomes 11.
			o.setIdclientes_remolque(rs.getInt(alias+".idclientes_remolque"));
			index++;
			o.setIdcliente(rs.getString(alias+".idcliente"));
			index++;
			o.setIdoficina_cliente(rs.getString(alias+".idoficina_cliente"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdoficina_captura(rs.getString(alias+".idoficina_captura"));
			index++;
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setEstatus(rs.getString(alias+".estatus"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".Hora"));
			index++;
			
			// The next Join's DAO builds the rest of the map from the same row and returns it.
			// This model is then added under its alias, so the map holds one entry per table in
			// join order.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else mc = new ModelMap(new HashMap());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 Genera la sentencia sql que se ejecuto para las operacion de update.
	 @param before objeto Clientes_remolque.
	 @param after objeto Clientes_remolque.
	 @return sentencia sql.
	 */
	private String getShortUpdate (Clientes_remolque before, Clientes_remolque after) throws SQLException
	{
		// This builds a readable UPDATE that lists only the columns whose values differ, with
		// values bound from after. It returns "" when nothing changed.
		ArrayList lista = new ArrayList();
		String temp = "UPDATE remolques.clientes_remolque SET ";
		if(before.getIdclientes_remolque() != after.getIdclientes_remolque())
		{
			temp+="idclientes_remolque = ?, ";
			lista.add(after.getIdclientes_remolque());
		}
		if(!Objects.equals(before.getIdcliente(), after.getIdcliente()))
		{
			temp+="idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!Objects.equals(before.getIdoficina_cliente(), after.getIdoficina_cliente()))
		{
			temp+="idoficina_cliente = ?, ";
			lista.add(after.getIdoficina_cliente());
		}
		if(!Objects.equals(before.getIdoficina(), after.getIdoficina()))
		{
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!Objects.equals(before.getIdoficina_captura(), after.getIdoficina_captura()))
		{
			temp+="idoficina_captura = ?, ";
			lista.add(after.getIdoficina_captura());
		}
		if(!Objects.equals(before.getDescripcion(), after.getDescripcion()))
		{
			temp+="descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!Objects.equals(before.getEstatus(), after.getEstatus()))
		{
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// This branch covers an old fecha that differs from the new one, including a new value of
		// null. The else branch covers only an old null changing to a value.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
		{
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
		{
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora()))
		{
			temp+="Hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
		{
			temp+="Hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(!temp.equals("UPDATE remolques.clientes_remolque SET "))
		{
			// This strips the trailing ", " left by the last SET item. For example, "SET
			// descripcion = ?, " becomes "SET descripcion = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp+=" WHERE idclientes_remolque = ?";
			lista.add(after.getIdclientes_remolque());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
	}

}
