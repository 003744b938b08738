package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_cedis_cargadescarga;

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
 * Implementacion de DAO para la entidad Maniobra_cedis_cargadescarga
 * A esta clase se inyectan los parametros para conectarse a la
 * base de datos.
 */
public class Maniobra_cedis_cargadescargaDao implements GenericDao<Maniobra_cedis_cargadescarga>
{
	/**
	 * persistencia and server pick the database. Every method opens its own connection from them
	 * and closes it in finally.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * lastQuery holds the SQL text with values filled in, for logging. Each method clears it on
	 * entry, and getCurrentDate does not touch it.
	 */
	protected String lastQuery="";
	//Cambiar en caso de query nativo, dejar asi para consulta normal
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_cedis_cargadescarga"; //Consulta especial de getCount
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_cedis_cargadescarga"; //Encabezado para findBy
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_cedis_cargadescarga WHERE idmaniobra_cedis_cargadescarga = ? "; //Para find
	//Recuerda verificar en caso de query nativo, los campos autogenerado si son de tipo fecha
	private static final String INSERT = "INSERT INTO talones.maniobra_cedis_cargadescarga VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.maniobra_cedis_cargadescarga WHERE idmaniobra_cedis_cargadescarga = ? ";
	/**
	 * There are 13 SET placeholders, and the id is the 14th and last parameter, in the WHERE
	 * clause.
	 */
	private static final String UPDATE = "UPDATE talones.maniobra_cedis_cargadescarga SET idmaniobras_especiales = ?, folio = ?, estatus = ?, tipo_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, idVale = ?, importe_maniobra = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_cedis_cargadescarga = ?";

	@Inject
	public Maniobra_cedis_cargadescargaDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server=server;
	}

	/**
	 * Devuelve el ultimo query ejecutado
	 * @return Ultimo query ejecutado
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Agrega un registro
	 * @param o Bean con los datos del nuevo elemento
	 * @return -1 si hubo error, >= 0 cualquier otro caso
	 */
	@Override
	public long create(Maniobra_cedis_cargadescarga o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			//No insertar o modificar en tipo autogenerado
			pp.setLong(i++,o.getIdmaniobras_especiales());
			pp.setString(i++,o.getFolio());
			pp.setInt(i++,o.getEstatus());
			pp.setInt(i++,o.getTipo_maniobra());
			pp.setLong(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			pp.setString(i++,o.getNoeconomico());
			pp.setInt(i++,o.getIdoperador());
			pp.setString(i++,o.getIdVale());
			pp.setDouble(i++,o.getImporte_maniobra());
			pp.setInt(i++,o.getIdpersonal());
			// java.util.Date values are converted to java.sql.Date and Time through their
			// millisecond value, and a null date or time is bound as null.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced by the generated id when the
			// driver returns one. For example, a generated id of 57 returns 57, and no generated
			// key returns 1. Errors return -1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1); //Obtenemos el id que autio generado el insert
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
	}

	/**
	 * Modifica un registro
	 * @param obj Bean con los datos actualizados, utiliza el id de Maniobra_cedis_cargadescarga
	 * @return -1 si hubo error, >= 0 cualquier otro caso
	 */
	@Override
	public int edit(Maniobra_cedis_cargadescarga obj)
	{
		lastQuery="";
		//Obtenemos el registro actual de la base de datos, para generar un
		//query corto.
		Maniobra_cedis_cargadescarga original = find(obj);

		if(original!=null){
		Maniobra_cedis_cargadescarga o = obj;
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdmaniobras_especiales());
			pp.setString(i++,o.getFolio());
			pp.setInt(i++,o.getEstatus());
			pp.setInt(i++,o.getTipo_maniobra());
			pp.setLong(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			pp.setString(i++,o.getNoeconomico());
			pp.setInt(i++,o.getIdoperador());
			pp.setString(i++,o.getIdVale());
			pp.setDouble(i++,o.getImporte_maniobra());
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);

			pp.setLong(i++,o.getIdmaniobra_cedis_cargadescarga()); //Condicion de update
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate(); //Regresa numero de registros actualizados

			// On success lastQuery is replaced by the short form listing only changed columns, or
			// "" if nothing differed from the stored row.
			if (key >= 0)
				lastQuery=getShortUpdate(original, o); //Generamos un query corto
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
		}
                }
		return -1;
	}

	/**
	 * Remueve un registro
	 * @param o Bean, utiliza el id de Maniobra_cedis_cargadescarga para borrar
	 * @return -1 si hubo error, >= 0 cualquier otro caso
	 */
	@Override
	public int remove(Maniobra_cedis_cargadescarga o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdmaniobra_cedis_cargadescarga());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate(); //Regresa numero de registros actualizados
			return key;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Busca un registro de acuerdo a una llave primaria
	 * @param o Bean con los datos necesarios para la busqueda
	 * @return Bean con los resultados de la busqueda o null si no encuentra el elemento u ocurrio un error.
	 */
	@Override
	public Maniobra_cedis_cargadescarga find(Maniobra_cedis_cargadescarga o)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdmaniobra_cedis_cargadescarga());
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// At most one row is read, and an id with no row returns null, the same as an error.
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Busca todos los elementos de acuerdo a una condicion determinada
	 * @param cb Condicion del usuario
	 * @return Lista de objetos de acuerdo a la busqueda
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without opening a connection.
		if(jb==null)
			return new ArrayList<>();
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list=new ArrayList<>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i=1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so their order must match the ? marks in the
					// criteria.
					for (Object value : cb.getValuesList())
					ps.setObject(i++,value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery=jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery=jb.toString();

			rs = ps.executeQuery();
			while (rs.next())
			{
			    mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			    if(mm!=null)
				list.add(mm);
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Busca todos los elementos de acuerdo a una condicion determinada
	 * @param cb Condicion del usuario
	 * @return Lista de objetos de acuerdo a la busqueda
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Maniobra_cedis_cargadescarga> findBy(CriteriaBuilder cb)
	{
		lastQuery="";
		Maniobra_cedis_cargadescarga o=null;
		List<Maniobra_cedis_cargadescarga> list=new ArrayList<>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i=1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++,value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery=FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next())
			{
			    o=getEntityFromRS(rs);
			    if(o!=null)
				list.add(o);
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Busca todos los elementos de la tabla
	 * @return Lista de objetos
	 */
	@Override
	public List<Maniobra_cedis_cargadescarga> findAll()
	{
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query)
	{
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows=0;
		Connection conn=persistencia.connect(server);
		try
		{
			// query is the base statement, and criteria are appended as in findBy. No result row
			// gives 0, and an error gives -1.
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i=1;
			if (cb != null){
				if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++,value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery=query + cb.getPreparedCriteria();
			}
			else
				lastQuery=query;

			rs = ps.executeQuery();

			if(rs.next())
				rows=rs.getInt(1);
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el numero de elementos de acuerdo a la
	 * condicion o parametros establecidos
	 * @param cb EJ. estatus="1" folio="A1" ...
	 * @return Numero de elementos
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el numero total de elementos
	 * en la tabla
	 * @return Numero de elementos
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try
		{
			// This reads the time from the database server, not from the JVM clock. It returns
			// null on error or when no row comes back.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (rs.next())
			{
				java.util.Date o=rs.getTimestamp(1);
				return o;
			}
			return null;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
                    // Cerrar Recursos de Base de Datos.
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	@Override
	public Maniobra_cedis_cargadescarga getEntityFromRS(ResultSet rs) throws SQLException
	{
		// getLong, getInt and getDouble return 0 for SQL NULL, so numeric fields cannot tell NULL
		// from zero. fechamod and horamod stay null.
		Maniobra_cedis_cargadescarga o=null;
		if(rs!=null){
			o=new Maniobra_cedis_cargadescarga();
			o.setIdmaniobra_cedis_cargadescarga(rs.getLong("idmaniobra_cedis_cargadescarga"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setFolio(rs.getString("folio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setTipo_maniobra(rs.getInt("tipo_maniobra"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdVale(rs.getString("idVale"));
			o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
       
        ModelMap mc = null;
        Maniobra_cedis_cargadescarga o = null;
        // This method is recursive across DAOs, and all of them share the one Join iterator. Each
        // level reads its own columns by the label alias.column, so the join query must expose
        // columns under those labels.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) { //Si actual x tiene contenido usamos.
                alias = actual.getAlias(); //Se usa para armar el valor de las columnas
            } else { //De lo contrario es la primera instancia de recursion se obtiene de lista join.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
                o=new Maniobra_cedis_cargadescarga();
                o.setIdmaniobra_cedis_cargadescarga(rs.getLong(alias+"."+"idmaniobra_cedis_cargadescarga"));
                // index advances once per column read, 14 in all, so a call starting at 1 hands 15
                // to the next DAO.
                ++index;
                o.setIdmaniobras_especiales(rs.getLong(alias+"."+"idmaniobras_especiales"));
                ++index;
                o.setFolio(rs.getString(alias+"."+"folio"));
                ++index;
                o.setEstatus(rs.getInt(alias+"."+"estatus"));
                ++index;
                o.setTipo_maniobra(rs.getInt(alias+"."+"tipo_maniobra"));
                ++index;
                o.setIdviaje(rs.getLong(alias+"."+"idviaje"));
                ++index;
                o.setIdoficinaviaje(rs.getString(alias+"."+"idoficinaviaje"));
                ++index;
                o.setNoeconomico(rs.getString(alias+"."+"noeconomico"));
                ++index;
                o.setIdoperador(rs.getInt(alias+"."+"idoperador"));
                ++index;
                o.setIdVale(rs.getString(alias+"."+"idVale"));
                ++index;
                o.setImporte_maniobra(rs.getDouble(alias+"."+"importe_maniobra"));
                ++index;
                o.setIdpersonal(rs.getInt(alias+"."+"idpersonal"));
                ++index;
                o.setFechamod(rs.getDate(alias+"."+"fechamod"));
                ++index;
                o.setHoramod(rs.getTime(alias+"."+"horamod"));
                ++index;
            if (join.hasNext()) {//Preguntamos por el siguiente elemento en iterator,
                Join j = join.next();//Si esta definido obtenemos la clase dao para buscar el join.
                // A Join whose DAO class is null stops the whole row with a RuntimeException.
                // findBy catches it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The innermost level creates the map. Each level adds its model as the recursion
                // unwinds, so the last join's alias is added first and the first join's alias
                // last.
                mc = new ModelMap(new HashMap<String,Object>());//Si no existe otro elemento join instanciamos tabla
                //Aqui terminamos la recursion y hacia atras en la pila se van colocando los model map en el orden
                //correcto de la jerarquia.
            }
            mc.addModel(alias, o);//Aqui se agrega nuestro objeto en la tabla, independientemente de lo que se haya
            //se forma el modelmap y la recursion sigue hacia atras.
        }
        return mc;
    }
       
	/**
	 * Crea un query corto con solo los campos modificados
	 * y sus valores, usado como ultimo query
	 * @param before Bean con los datos originales
	 * @param after Bean con los datos a actualizar
	 * @return Query corto del update, o cadena vacia si no hay cambios
	 * @throws SQLException
	 */
	private String getShortUpdate(Maniobra_cedis_cargadescarga before, Maniobra_cedis_cargadescarga after) throws SQLException
	{
		ArrayList<Object> lista=new ArrayList<>();
		String temp="UPDATE talones.maniobra_cedis_cargadescarga SET ";
		// Each column is compared with its own rule so that only changed fields appear in the
		// short query. Primitive fields use !=, so importe_maniobra counts as changed on any
		// difference in its double value, and the String fields are compared with equals.
		if(before.getIdmaniobra_cedis_cargadescarga()!=after.getIdmaniobra_cedis_cargadescarga())
		{
			temp+="idmaniobra_cedis_cargadescarga = ?, ";
			lista.add(after.getIdmaniobra_cedis_cargadescarga());
		}
		if(before.getIdmaniobras_especiales()!=after.getIdmaniobras_especiales())
		{
			temp+="idmaniobras_especiales = ?, ";
			lista.add(after.getIdmaniobras_especiales());
		}
		if(!(before.getFolio().equals(after.getFolio())))
		{
			temp+="folio = ?, ";
			lista.add(after.getFolio());
		}
		if(before.getEstatus()!=after.getEstatus())
		{
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getTipo_maniobra()!=after.getTipo_maniobra())
		{
			temp+="tipo_maniobra = ?, ";
			lista.add(after.getTipo_maniobra());
		}
		if(before.getIdviaje()!=after.getIdviaje())
		{
			temp+="idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!(before.getIdoficinaviaje().equals(after.getIdoficinaviaje())))
		{
			temp+="idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(!(before.getNoeconomico().equals(after.getNoeconomico())))
		{
			temp+="noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getIdoperador()!=after.getIdoperador())
		{
			temp+="idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(!(before.getIdVale().equals(after.getIdVale())))
		{
			temp+="idVale = ?, ";
			lista.add(after.getIdVale());
		}
		if(before.getImporte_maniobra()!=after.getImporte_maniobra())
		{
			temp+="importe_maniobra = ?, ";
			lista.add(after.getImporte_maniobra());
		}
		if(before.getIdpersonal()!=after.getIdpersonal())
		{
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		//IMPORTANTE!: Aqui se pregunta por nulo antes del equals; si solo
		//uno de los dos es nulo se considera diferente.
		if(before.getFechamod()!=null && !(before.getFechamod().equals(after.getFechamod())))
		{
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
		{
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if(before.getHoramod()!=null && !(before.getHoramod().equals(after.getHoramod())))
		{
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
		{
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// Comparing against the bare header tells whether any column was added. If none changed,
		// the method returns an empty string instead of a query.
		if(!temp.equals("UPDATE talones.maniobra_cedis_cargadescarga SET "))
		{
			// This drops the trailing ", " left by the last appended column. For example "SET
			// folio = ?, " becomes "SET folio = ?" before the WHERE is added.
			temp=temp.substring(0,temp.length()-2);
			temp+=" WHERE idmaniobra_cedis_cargadescarga = ?";
			// The id is added last to match the single placeholder in the WHERE clause.
			lista.add(after.getIdmaniobra_cedis_cargadescarga()); //Condicion de update

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

}
