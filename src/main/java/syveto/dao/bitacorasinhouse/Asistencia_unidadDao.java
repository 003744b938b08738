/*
 * Reads and writes rows of bitacorasinhouse.asistencia_unidad through JDBC and maps each row to an
 * Asistencia_unidad. Every public operation resets lastQuery, opens its own connection from
 * persistencia for the injected server name, runs one statement, and closes the result set,
 * statement and connection in a finally block. Each operation also stores the SQL with its values
 * filled in (through PreparedParams and DBUtils) in lastQuery, so the text can be logged on
 * failure and read afterwards through getLastQuery. Failures are logged and returned as -1 or null
 * rather than thrown. edit calls find first and then getShortUpdate to record only the columns
 * that changed, and findBy with a JoinBuilder passes each result row along a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Asistencia_unidad;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Acceso a datos de la tabla bitacorasinhouse.asistencia_unidad
 */
public class Asistencia_unidadDao implements GenericDao<Asistencia_unidad>
{
	/**
     * ***************************** OBJETOS PARA EL ACCSESO A DATOS **************************************************
     */
	protected Persistencia persistencia;
	/**
	 * Name of the database server that every call passes to persistencia.connect; it is injected
	 * under the name "Server23".
	 */
	protected String server;
	/**
	 * Overwritten at the start of nearly every call on this instance, so it only holds the SQL of
	 * the latest call; getCurrentDate is the one method that leaves it unchanged.
	 */
	protected String lastQuery = "";
	/**
     * Permite de forma dinamica en su querys común la sentencia INSERT IGNORE, si está true
     *
     */
	protected boolean IGNORE = false;
	
	/**
     * ***************************** CONSTANTES FINALES DE QUERYS **************************************************
     */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.asistencia_unidad";
	/**
	 * Unfiltered select that findBy(CriteriaBuilder) and findAll extend with criteria.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.asistencia_unidad";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.asistencia_unidad WHERE id_asistencia_unidad = ? ";
    private static final String INSERT = "INSERT INTO bitacorasinhouse.asistencia_unidad VALUES "
			+ "(null"
			+",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
			+")";
	/**
	 * Same 15-placeholder layout as INSERT; the INSERT IGNORE form is used only while IGNORE is
	 * true.
	 */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.asistencia_unidad VALUES "
			+ "(null"
			+",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
			+")";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.asistencia_unidad WHERE id_asistencia_unidad = ? ";
    /**
     * Has 16 placeholders: the 15 data columns in this order, then the primary key in the WHERE
     * clause, which edit binds last.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.asistencia_unidad SET "
			+"id_bitacora_asistencias = ?, "
			+"id_periodo_asistencias = ?, "
			+"id_unidad = ?, "
			+"fecha_asistencia = ?, "
			+"essustituta = ?, "
			+"valor_asistencia = ?, "
			+"valor_flete = ?, "
			+"id_unidad_sustituta = ?, "
			+"valor_asistencia_unidad_sustituta = ?, "
			+"valor_flete_unidad_sustituta = ?, "
			+"observaciones = ?, "
			+"estatus_cierre = ?, "
			+"estatus_autorizar_unidad_sust = ?, "
			+"id_asistencia_unidad_parent = ?, "
			+"estatus_activo = ? "
			+"WHERE id_asistencia_unidad = ?";
	
	/**
     * ******************************** CONSTRUCTORES ******************************************************************
     */
	
	@Inject
	public Asistencia_unidadDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
		// New instances always start in plain INSERT mode until setIGNORE(true) is called.
		this.IGNORE = false;
	}
	
	/**
     * ************************************* METODOS **************************************************
     */

    /**
     *
     * @return el último query enviado al motor SQL.
     */
    public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Asistencia_unidad obj)
	{
		// Cleared first so a failure before the SQL is rendered does not log the previous call's
		// query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			// PreparedParams binds each value and also records it, which is what getParamLIst
			// later hands to DBUtils to render lastQuery.
			PreparedParams pp = new PreparedParams(ps);
			Asistencia_unidad o = obj;
			int i = 1;
			pp.setInt(i++,o.getId_bitacora_asistencias());
			pp.setInt(i++,o.getId_periodo_asistencias());
			pp.setInt(i++,o.getId_unidad());
			// Converts the java.util.Date to java.sql.Date through its millisecond value, and a
			// null date is bound as null.
			pp.setDate(i++, ((o.getFecha_asistencia()!=null)?(new java.sql.Date(o.getFecha_asistencia().getTime())) : null));
			pp.setInt(i++,o.getEssustituta());
			pp.setDouble(i++,o.getValor_asistencia());
			pp.setDouble(i++,o.getValor_flete());
			pp.setInt(i++,o.getId_unidad_sustituta());
			pp.setDouble(i++,o.getValor_asistencia_unidad_sustituta());
			pp.setDouble(i++,o.getValor_flete_unidad_sustituta());
			pp.setString(i++,o.getObservaciones());
			pp.setInt(i++,o.getEstatus_cierre());
			pp.setInt(i++,o.getEstatus_autorizar_unidad_sust());
			pp.setInt(i++,o.getId_asistencia_unidad_parent());
			pp.setInt(i++,o.getEstatus_activo());

			// The rendered text has to match the statement chosen above, so the same IGNORE check
			// is repeated here.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count, and it is replaced by the generated id only
			// when the driver returns one. If an INSERT IGNORE skips the row and no key comes
			// back, the count (0) is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
			{
				key = rs.getLong(1);
			}
			return key;
		}
		catch(SQLException ex)
		{
			// On any SQL error the caller receives -1 instead of an exception, and the logged
			// query shows the values that were bound.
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
	
	@Override
	public int edit(Asistencia_unidad obj)
	{
		// Cleared before find runs so that find's own rendered SELECT is what remains if the row
		// turns out to be missing.
		lastQuery = "";
		/*
         * Antes de editar verificar que el id_del que se esta editando, exista, si no existe DEVOLVER ERROR, despues de obtener el objeto
         * El resultado debe almacenarse en "original" para saber que columnas se modificaron y dar oportunamente los datos de actualizacion.
         */
		Asistencia_unidad original = this.find(obj);
		// When the id does not exist, or find failed with an SQL error, no UPDATE runs and the
		// method falls through to return -1.
		if(original!=null)
		{
			Asistencia_unidad o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_bitacora_asistencias());
				pp.setInt(i++, o.getId_periodo_asistencias());
				pp.setInt(i++, o.getId_unidad());
				pp.setDate(i++, ((o.getFecha_asistencia()!=null)?(new java.sql.Date(o.getFecha_asistencia().getTime())) : null));
				pp.setInt(i++, o.getEssustituta());
				pp.setDouble(i++,o.getValor_asistencia());
				pp.setDouble(i++,o.getValor_flete());
				pp.setInt(i++,o.getId_unidad_sustituta());
				pp.setDouble(i++,o.getValor_asistencia_unidad_sustituta());
				pp.setDouble(i++,o.getValor_flete_unidad_sustituta());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getEstatus_cierre());
				pp.setInt(i++, o.getEstatus_autorizar_unidad_sust());
				pp.setInt(i++, o.getId_asistencia_unidad_parent());
				pp.setInt(i++,  o.getEstatus_activo());
				// The primary key is bound last because it fills the WHERE placeholder, which is
				// the 16th.
				pp.setInt(i++, o.getId_asistencia_unidad());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// key is the number of rows matched or changed, not an id.
				int key = ps.executeUpdate();
				if(key>=0)
				{
					// Replaces the full UPDATE text with one that lists only the columns that
					// differ from original. If no column differs, lastQuery becomes the empty
					// string.
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex)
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
		return -1;
	}
	
	@Override
	public int remove(Asistencia_unidad obj)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			Asistencia_unidad o = obj;
			// Only the primary key is read from obj, so any other field values are ignored. If the
			// id matches nothing, the method returns 0 rather than -1.
			pp.setInt(i++,o.getId_asistencia_unidad());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex)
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
	
	@Override
	public Asistencia_unidad find(Asistencia_unidad obj)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);    // búsqueda por la llave primaria id_asistencia_unidad
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			Asistencia_unidad o = obj;
			// Binds obj's id, and obj itself is then replaced below by a fresh entity built from
			// the row.
			pp.setInt(i++,o.getId_asistencia_unidad());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())
			{
				// Only the first row is read; since the lookup is by primary key, there is at most
				// one.
				obj = getEntityFromRS(rs);
			}
			else
				return null;
			return obj;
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
	
    /**
     * 
     * Ejecuta la consulta necesaria para crear los objetos ModelMap con campos que solo
     * pertenecen a la tabla SQL.
     *
     * @param cb constructor de criterio de búsqueda.
     * @param jb constructor de llaves Foraneas.
     * @return <code>List( ModelMap )</code> de todos los ModelMap obtenidos.
     */

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
		// lastQuery keeps its previous value.
		if(jb==null)
			return new ArrayList<>();
		lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try
		{
			// jb.toString() supplies the SELECT with its joins. " WHERE " is inserted only when
			// the criteria carry bound values; otherwise the criteria text is appended as it is,
			// for example a trailing clause that needs no WHERE.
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
					// Values are bound in list order starting at index 1, so they must match the
					// order of the ? marks in getPreparedCriteria.
					for(Object value : cb.getValuesList() )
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain. Column numbering starts at 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
			}
			return list;
		}
		catch(Exception ex)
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
    public List<Asistencia_unidad> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Asistencia_unidad o = null;
        List<Asistencia_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // Uses the same criteria-composition rules as the join variant above, but on the plain
            // table select.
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
                    for(Object value : cb.getValuesList() )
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
                // Rows are mapped by unqualified column names, so any criteria appended to
                // FIND_BY_BASE must not change the selected columns.
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error, unlike the empty list returned when no row matches, so
            // callers can tell the two cases apart.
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
	public List<Asistencia_unidad> findAll() {
		
		// A null criteria leads to the unfiltered FIND_BY_BASE select, so every row of the table
		// is returned.
		return findBy(null);
	}
	

	/**
	 * query is the base SELECT COUNT text, and the criteria are joined to it under the same WHERE
	 * rules used by the findBy methods.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the query returns no row. On an SQL error the method returns -1 instead.
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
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
					for(Object value : cb.getValuesList() )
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
				// Reads the count from the first column of the first row.
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch(SQLException ex)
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
	public int getCount(CriteriaBuilder cb) {
		// Counts the rows of asistencia_unidad that match cb, for example getCount(null) becomes
		// getCount(null, GET_COUNT), which counts the whole table.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	

	@Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // Asks the database rather than the JVM for the time, so timestamps follow the
            // server's clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                // The java.sql.Timestamp is returned as a java.util.Date, its supertype.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else
                return null;
        }
        catch(SQLException ex)
        {
            // lastQuery is not touched here, so the constant SQL text is logged directly.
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
	 * Maps the current row by unqualified column names and never advances the cursor; the caller
	 * must already have called rs.next().
	 */
	@Override
	public Asistencia_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Asistencia_unidad o = null;
		if(rs!=null)
		{
			o = new Asistencia_unidad();
			// By the JDBC rules, SQL NULL in int and double columns comes back as 0 or 0.0, while
			// dates and strings come back as null.
			o.setId_asistencia_unidad(rs.getInt("id_asistencia_unidad"));
			o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
			o.setId_periodo_asistencias(rs.getInt("id_periodo_asistencias"));
			o.setId_unidad(rs.getInt("id_unidad"));
			o.setFecha_asistencia(rs.getDate("fecha_asistencia"));
			o.setEssustituta(rs.getInt("essustituta"));
			o.setValor_asistencia(rs.getDouble("valor_asistencia"));
			o.setValor_flete(rs.getDouble("valor_flete"));
			o.setId_unidad_sustituta(rs.getInt("id_unidad_sustituta"));
			o.setValor_asistencia_unidad_sustituta(rs.getDouble("valor_asistencia_unidad_sustituta"));
			o.setValor_flete_unidad_sustituta(rs.getDouble("valor_flete_unidad_sustituta"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setEstatus_cierre(rs.getInt("estatus_cierre"));
			o.setEstatus_autorizar_unidad_sust(rs.getInt("estatus_autorizar_unidad_sust"));
			o.setId_asistencia_unidad_parent(rs.getInt("id_asistencia_unidad_parent"));
			o.setEstatus_activo(rs.getInt("estatus_activo"));
			return o;
		}
		return null;
	}

    /**
     * Builds one ModelMap from a joined row by reading this table's columns through an alias and
     * then handing the same row to the DAO of the next join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
		Asistencia_unidad o = null;
        // When the row or the iterator is null, the method returns null and findBy skips that row.
        if(rs!=null && join!=null)
        {
			String alias = null;
			// The first call in the chain has no actual Join, so it takes its alias from the next
			// iterator element. Later calls receive their Join from the previous DAO.
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Asistencia_unidad();
			// Columns are read as alias.column, so the SELECT produced by JoinBuilder must expose
			// labels that resolve in that form.
			o.setId_asistencia_unidad(rs.getInt(alias+".id_asistencia_unidad"));
			// index counts the columns this table uses, so after the 16 fields a start of 1
			// becomes 17, the position passed on to the next DAO.
			index++;
			o.setId_bitacora_asistencias(rs.getInt(alias+".id_bitacora_asistencias"));
			index++;
			o.setId_periodo_asistencias(rs.getInt(alias+".id_periodo_asistencias"));
			index++;
			o.setId_unidad(rs.getInt(alias+".id_unidad"));
			index++;
			o.setFecha_asistencia(rs.getDate(alias+".fecha_asistencia"));
			index++;
			o.setEssustituta(rs.getInt(alias+".essustituta"));
			index++;
			o.setValor_asistencia(rs.getDouble(alias+".valor_asistencia"));
			index++;
			o.setValor_flete(rs.getDouble(alias+".valor_flete"));
			index++;
			o.setId_unidad_sustituta(rs.getInt(alias+".id_unidad_sustituta"));
			index++;
			o.setValor_asistencia_unidad_sustituta(rs.getDouble(alias+".valor_asistencia_unidad_sustituta"));
			index++;
			o.setValor_flete_unidad_sustituta(rs.getDouble(alias+".valor_flete_unidad_sustituta"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setEstatus_cierre(rs.getInt(alias+".estatus_cierre"));
			index++;
			o.setEstatus_autorizar_unidad_sust(rs.getInt(alias+".estatus_autorizar_unidad_sust"));
			index++;
			o.setId_asistencia_unidad_parent(rs.getInt(alias+".id_asistencia_unidad_parent"));
			index++;
			o.setEstatus_activo(rs.getInt(alias+".estatus_activo"));
			index++;

			// Each remaining join is resolved recursively. The last DAO in the chain creates the
			// empty ModelMap, and every DAO then adds its model on the way back, so all models end
			// up in one map keyed by alias.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class of the join is instantiated through the Guice injector, so it must
				// be bound in InjectorContainer.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);

        }
        return mc;
    }
    
    /**
     * Renders an UPDATE listing only the fields whose values differ between before and after, with
     * after's values inserted, so it can be kept in lastQuery. It does not run anything against
     * the database.
     */
    private String getShortUpdate(Asistencia_unidad before, Asistencia_unidad after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.asistencia_unidad SET ";

		// A change of the primary key itself is listed too, although the WHERE clause below uses
		// after's id.
		if( before.getId_asistencia_unidad()!= after.getId_asistencia_unidad() )
		{
			temp += "id_asistencia_unidad = ?, ";
			lista.add(after.getId_asistencia_unidad());
		}
		if( before.getId_bitacora_asistencias()!= after.getId_bitacora_asistencias() )
		{
			temp += "id_bitacora_asistencias = ?, ";
			lista.add(after.getId_bitacora_asistencias());
		}
		if( before.getId_periodo_asistencias()!= after.getId_periodo_asistencias() )
		{
			temp += "id_periodo_asistencias = ?, ";
			lista.add(after.getId_periodo_asistencias());
		}
		if( before.getId_unidad()!= after.getId_unidad() )
		{
			temp += "id_unidad = ?, ";
			lista.add(after.getId_unidad());
		}
		// The two date branches together cover every change, for example before null and after set
		// goes to the second branch, while both null makes no entry. Dates are compared with
		// equals, not by reference.
		if( (before.getFecha_asistencia()!= null && !before.getFecha_asistencia().equals(after.getFecha_asistencia()) ) )
		{
			temp += "fecha_asistencia = ?, ";
			lista.add(after.getFecha_asistencia());
		}
		else if( before.getFecha_asistencia()!= after.getFecha_asistencia() && (before.getFecha_asistencia()== null || after.getFecha_asistencia()== null) )
		{
			temp += "fecha_asistencia = ?, ";
			lista.add(after.getFecha_asistencia());
		}
		if( before.getEssustituta()!= after.getEssustituta() )
		{
			temp += "essustituta = ?, ";
			lista.add(after.getEssustituta());
		}
		// Doubles are compared with !=, so any difference in value, however small, lists the
		// column.
		if( before.getValor_asistencia()!= after.getValor_asistencia() )
		{
			temp += "valor_asistencia = ?, ";
			lista.add(after.getValor_asistencia());
		}
		if( before.getValor_flete()!= after.getValor_flete() )
		{
			temp += "valor_flete = ?, ";
			lista.add(after.getValor_flete());
		}
		if( before.getId_unidad_sustituta()!= after.getId_unidad_sustituta() )
		{
			temp += "id_unidad_sustituta = ?, ";
			lista.add(after.getId_unidad_sustituta());
		}
		if( before.getValor_asistencia_unidad_sustituta()!= after.getValor_asistencia_unidad_sustituta() )
		{
			temp += "valor_asistencia_unidad_sustituta = ?, ";
			lista.add(after.getValor_asistencia_unidad_sustituta());
		}
		if( before.getValor_flete_unidad_sustituta()!= after.getValor_flete_unidad_sustituta() )
		{
			temp += "valor_flete_unidad_sustituta = ?, ";
			lista.add(after.getValor_flete_unidad_sustituta());
		}
		// Objects.equals treats two null observaciones as unchanged and handles a null on either
		// side.
		if( !Objects.equals(before.getObservaciones(), after.getObservaciones()) )
		{
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if( before.getEstatus_cierre()!= after.getEstatus_cierre() )
		{
			temp += "estatus_cierre = ?, ";
			lista.add(after.getEstatus_cierre());
		}
		if( before.getEstatus_autorizar_unidad_sust()!= after.getEstatus_autorizar_unidad_sust() )
		{
			temp += "estatus_autorizar_unidad_sust = ?, ";
			lista.add(after.getEstatus_autorizar_unidad_sust());
		}
		if( before.getId_asistencia_unidad_parent()!= after.getId_asistencia_unidad_parent() )
		{
			temp += "id_asistencia_unidad_parent = ?, ";
			lista.add(after.getId_asistencia_unidad_parent());
		}
		if( before.getEstatus_activo()!= after.getEstatus_activo() )
		{
			temp += "estatus_activo = ?, ";
			lista.add(after.getEstatus_activo());
		}

		// When no column changed, the SET prefix is unchanged and the method returns an empty
		// string instead of an UPDATE with no columns.
		if(!temp.equals("UPDATE bitacorasinhouse.asistencia_unidad SET "))
		{
			// Removes the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id_asistencia_unidad = ?";
			// The id is added last so that it fills the WHERE placeholder after all the SET
			// values.
			lista.add(after.getId_asistencia_unidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance, choosing between INSERT IGNORE and a plain
     * INSERT.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
/* Fin de la clase Asistencia_unidadDao */
