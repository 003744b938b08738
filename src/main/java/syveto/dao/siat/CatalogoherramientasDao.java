package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Catalogoherramientas;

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

/**
 * DAO for siat.catalogoherramientas. Every method opens its own connection from persistencia for
 * the injected server and closes it in finally. SQL errors are logged and reported as -1 or null
 * instead of being thrown.
 */
public class CatalogoherramientasDao implements GenericDao<Catalogoherramientas>
{
	/**
     * Persistencia para conexion a la bd. 
     */
    protected Persistencia persistencia;

    /**
     * Nombre del servidor de base de datos. 
     */
    protected String server;

    /**
     * Ultima consulta ejecutada.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.catalogoherramientas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.catalogoherramientas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.catalogoherramientas WHERE idherramienta = ? ";
    /**
     * The leading null fills idherramienta so the database generates the key. The remaining
     * placeholders follow the table's column order, and the setters in create must match that
     * order.
     */
    private static final String INSERT = "INSERT INTO siat.catalogoherramientas VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.catalogoherramientas WHERE idherramienta = ? ";
    /**
     * idherramienta is the last placeholder, so it is bound after the seven SET values in edit.
     */
    private static final String UPDATE = "UPDATE siat.catalogoherramientas SET herramienta = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, status = ?, fechamod = ?, horamod = ? WHERE idherramienta = ?";

    @Inject
    public CatalogoherramientasDao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.persistencia= persistencia;
        this.server= server;
    }
    /**
     * Ultima consulta ejecutada. 
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserta un nuevo objeto en la base de datos.
     * 
     * @param o objeto a insertar.
     * @return Llave primaria generada por la bd. Si ocurre algun error regresa 
     * un numero menor a 0.
     */
    @Override
    public long create(Catalogoherramientas o)
    {
        // lastQuery is cleared first so an error logged by this call never shows a query from an
        // earlier call.
        lastQuery= "";
        PreparedStatement ps= null; 
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            ps= conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp= new PreparedParams(ps);
            // Parameter indexes are 1-based and are taken in the same order as the placeholders in
            // INSERT.
            int i= 1;
            pp.setString(i++, o.getHerramienta());
	pp.setInt(i++, o.getIdpersonal());
	pp.setDate(i++, (o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
	pp.setTime(i++, (o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
	pp.setInt(i++, o.getStatus());
	pp.setDate(i++, (o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null));
	pp.setTime(i++, (o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null));

            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // When the driver returns no generated key, the affected row count from executeUpdate
            // is returned instead.
            long key= ps.executeUpdate();
            rs= ps.getGeneratedKeys();
            if (rs.next()){ key= rs.getLong(1); }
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

    /**
     * Actualiza un objeto existente en la base de datos.
     * 
     * @param obj objeto a modificar.
     * @return Numero de registros afectados, si ocurrio algun error regresa -1.
     */
    @Override
    public int edit(Catalogoherramientas obj)
    {
        lastQuery= "";
        // The current row is read first so the change log can be built from it. When no row has
        // this id, -1 is returned and nothing is updated.
        Catalogoherramientas original= find(obj);
        if(original!= null)
        {
            Catalogoherramientas o= obj;
            PreparedStatement ps= null;
            ResultSet rs= null;
            Connection conn= persistencia.connect(server);
            try
            {
                ps= conn.prepareStatement(UPDATE);
                PreparedParams pp= new PreparedParams(ps);
                int i= 1;
                pp.setString(i++, o.getHerramienta());
	 pp.setInt(i++, o.getIdpersonal());
	 pp.setDate(i++, (o.getFechaalta()!= null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
	 pp.setTime(i++, (o.getHoraalta()!= null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
	 pp.setInt(i++, o.getStatus());
	 pp.setDate(i++, (o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null));
	 pp.setTime(i++, (o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null));

                pp.setInt(i++, o.getIdherramienta());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key= ps.executeUpdate();
                // On success the full parameter dump in lastQuery is replaced with the diff-only
                // statement. That statement is an empty string when no field changed.
                if(key>= 0){ lastQuery= getShortUpdate(original, o); }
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

    /**
     * Borra un objeto de la base de datos.
     * 
     * @param o objeto a borrar.
     * @return Numero de registros afectados, si ocurrio algun error regresa -1.
     */
    @Override
    public int remove(Catalogoherramientas o)
    {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            ps= conn.prepareStatement(DELETE);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdherramienta());

            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key= ps.executeUpdate();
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

    /**
     * Busca el objeto en la base de datos.
     * 
     * @param o objeto a buscar.
     * @return Un objeto si fue encontrado, si no se encontro o una excepcion fue
     * lanzada regresa null.
     */
    @Override
    public Catalogoherramientas find(Catalogoherramientas o)
    {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            ps= conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getIdherramienta());

            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs= ps.executeQuery();
            if(!rs.next()){ return null; }
            // Only the first matching row is used. Reassigning the parameter leaves the caller's
            // object unchanged; a new instance is returned.
            o=getEntityFromRS(rs);
            return o;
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
     * Busca uno o muchos objetos de la forma Entity , Entity, Join por ejemplo
     * {@code Producto, Modulo -> Visualizacion<Producto.idproducto, Modulo.idmodulo>}
     * 
     * @param jb Join junto con los objetos relacionados.
     * @return Regresa una lista de mapas con todos los objetos relacionados al
     * objeto inicial, una lista vacia si jb es null o null si ocurre un error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null jb gives an empty list, while an error gives null, so callers can tell the two
        // apart.
        if(jb == null) { return new ArrayList<ModelMap>(); }
        lastQuery= "";
        ModelMap mm= null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            if(cb == null){ ps= conn.prepareStatement(jb.toString()); }
            else
            {
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                { ps= conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); }
                else{ ps= conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());}
            }
            int i= 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                { 
                    for(Object value: cb.getValuesList())
                    { ps.setObject(i++, value); }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }			
                else{ lastQuery= jb.toString() + cb.getPreparedCriteria(); }
            }
            else{ lastQuery= jb.toString(); } 
            rs= ps.executeQuery();
            while(rs.next())
            { 
                // A fresh iterator is created for every row, so each row walks the whole join
                // chain from the start.
                mm= getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){ list.add(mm); }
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

    /** 
     * Busca por condiciones.
     * 
     * @param cb Objeto criteriabuilder con las condiciones a aplicar al metodo.
     * @return Regresa una lista con objetos del tipo CatalogoHerramientas. 
     */
    @Override
    public List<Catalogoherramientas> findBy(CriteriaBuilder cb)
    {
        lastQuery= "";
        Catalogoherramientas o= null;
        List<Catalogoherramientas> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            if(cb == null){ ps= conn.prepareStatement(FIND_BY_BASE); }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                { ps= conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria()); }
                else{ ps= conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); }
            }
            int i= 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                { 
                    for(Object value: cb.getValuesList())
                    { ps.setObject(i++, value); }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{ lastQuery= FIND_BY_BASE + cb.getPreparedCriteria(); }
            } else{ lastQuery= FIND_BY_BASE; } 
            rs= ps.executeQuery();
            while(rs.next())
            { 
                o= getEntityFromRS(rs);
                if(o!= null){ list.add(o); }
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

    /**
     * Selecciona todos los registros de la tabla.
     * 
     * @return lista con todos los registros.
     */
    @Override
    public List<Catalogoherramientas> findAll()
    {
        // A null criteria makes findBy run FIND_BY_BASE unfiltered.
        return findBy(null);
    }

    /**
     * Cuenta los registros de una consulta.
     * 
     * @param cb clase con los criterios de busqueda.
     * @param query Consulta base para hacer el conteo.
     * @return Numero de registros de la consulta o -1 si ocurre algun error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs= null;
        int rows= 0;
        Connection conn= persistencia.connect(server);
        try
        {
            if(cb == null){ ps= conn.prepareStatement(query); }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                { ps= conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); }
			else{ ps= conn.prepareStatement( query + cb.getPreparedCriteria()); }
            }
            int i= 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value: cb.getValuesList())
                    { ps.setObject(i++, value); }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{ lastQuery= query + cb.getPreparedCriteria(); }
            } else{ lastQuery= query; }
            rs= ps.executeQuery();
            // rows stays 0 if the count query returns no row.
            if(rs.next()){ rows= rs.getInt(1); }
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

    /**
     *  Cuenta los registros de la tabla.
     * 
     * @param cb condiciones extras a la consulta.
     * @return numero de registros en la tabla o -1 si ocurre algun error.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Cuenta los registros de la tabla.
     * 
     * @return numero de registros en la tabla o -1 si ocurre algun error.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Fecha actual del sistema.
     * 
     * @return fecha actual del sistema.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);
        try
        {
            // Asks the database server for the time instead of using the local clock. This method
            // leaves lastQuery unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs= ps.executeQuery();
            if(!rs.next()){ return null; }
            java.util.Date o= rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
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
     * Construye el objeto con la informacion del ResultSet sin pedir mas a la base.
     * 
     * @param rs Result set ya inicializado y posicionado.
     * @return Regresa el objeto con la informacion del ResultSet o null si
     * el ResultSet es null.
     */
    @Override
    public Catalogoherramientas getEntityFromRS(ResultSet rs) throws SQLException
    {
        Catalogoherramientas o= null;
        if(rs!=null)
        {
            o=new Catalogoherramientas();
              	o.setIdherramienta(rs.getInt("idherramienta"));
	o.setHerramienta(rs.getString("herramienta"));
	o.setIdpersonal(rs.getInt("idpersonal"));
	o.setFechaalta(rs.getDate("fechaalta"));
	o.setHoraalta(rs.getTime("horaalta"));
	o.setStatus(rs.getInt("status"));
	o.setFechamod(rs.getDate("fechamod"));
	o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;        
    }

    /**
     * Construye un mapa con todos los objetos relacionados del ResultSet.
     * 
     * @param rs ResultSet con la informacion del query.
     * @param index Numero de columna donde empieza el objeto, usar generalmente 1.
     * @param join Lista de objetos a relacionar.
     * @param actual Objeto hijo actual del mapa.
     * @return Mapa lleno de objetos.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc= null;
        Catalogoherramientas o= null;
        if (rs!=null && join!= null)
        {
            String alias= null;
            // A non-null actual means another DAO in the chain called this method with its Join.
            // Otherwise this entity is the first in the chain and takes the first Join from the
            // iterator.
            if (null!= actual)
            { alias = actual.getAlias(); }
            else if (join.hasNext())
            { 
                Join j= join.next();
                alias= j.getAlias();
            }
            o= new Catalogoherramientas();
o.setIdherramienta(rs.getInt(alias + ".idherramienta"));
// index moves forward once per column read, eight in all, so the next DAO starts after this
// entity's columns. Starting at 1 it hands over 9. The values themselves are read by
// "alias.column" label, not by position.
index++;
o.setHerramienta(rs.getString(alias + ".herramienta"));
index++;
o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;
o.setFechaalta(rs.getDate(alias + ".fechaalta"));
index++;
o.setHoraalta(rs.getTime(alias + ".horaalta"));
index++;
o.setStatus(rs.getInt(alias + ".status"));
index++;
o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
o.setHoramod(rs.getTime(alias + ".horamod"));
index++;
  	
            // The same iterator is passed down, so each DAO in the join chain takes the next Join.
            // The last one creates the ModelMap, and each level adds its own model as the calls
            // return.
            if(join.hasNext())
            {
                Join j= join.next();
                // Every Join after the first must name its DAO class, which is resolved through
                // the injector to map the following columns.
                if(j.getDao()==null){ throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
                GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs, index, join, j);
            }
            else{ mc= new ModelMap(new HashMap<String, Object>()); }
            mc.addModel(alias, o);
        }
        return mc;
    } 

    /**
     * Builds a logging copy of an UPDATE that lists only the columns whose values differ between
     * the stored row and the new object, followed by the id in the WHERE clause. It returns an
     * empty string when nothing changed. It is never executed; edit keeps the result only as
     * lastQuery.
     */
    private String getShortUpdate(Catalogoherramientas before, Catalogoherramientas after) throws SQLException
    {
        ArrayList<Object> lista= new ArrayList<>();
	String temp= "UPDATE siat.catalogoherramientas SET ";
        if (before.getIdherramienta() != after.getIdherramienta())
	{
            temp+= "idherramienta = ?, ";
            lista.add(after.getIdherramienta());
	}
	if (!before.getHerramienta().equals(after.getHerramienta()))
	{
            temp+= "herramienta = ?, ";
            lista.add(after.getHerramienta());
	}
	if (before.getIdpersonal() != after.getIdpersonal())
	{
            temp+= "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
	}
	// The first branch covers a non-null old value that differs, including one that became null,
	// since equals(null) is false. The else branch covers only an old null that became non-null,
	// so two nulls are not reported as a change.
	if (null!= before.getFechaalta() && !before.getFechaalta().equals(after.getFechaalta()))
	{
            temp+= "fechaalta = ?, ";
            lista.add(after.getFechaalta());
	}
	else if (before.getFechaalta()!= after.getFechaalta() && 
		   (before.getFechaalta()== null || after.getFechaalta()== null))
	{ 
            temp+= "fechaalta = ?, ";
            lista.add(after.getFechaalta());
	}
	if (null!= before.getHoraalta() && !before.getHoraalta().equals(after.getHoraalta()))
	{
            temp+= "horaalta = ?, ";
            lista.add(after.getHoraalta());
	}
	else if (before.getHoraalta()!= after.getHoraalta() && 
		   (before.getHoraalta()== null || after.getHoraalta()== null))
	{ 
            temp+= "horaalta = ?, ";
            lista.add(after.getHoraalta());
	}
	if (before.getStatus() != after.getStatus())
	{
            temp+= "status = ?, ";
            lista.add(after.getStatus());
	}
	if (null!= before.getFechamod() && !before.getFechamod().equals(after.getFechamod()))
	{
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
	}
	else if (before.getFechamod()!= after.getFechamod() && 
		   (before.getFechamod()== null || after.getFechamod()== null))
	{ 
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
	}
	if (null!= before.getHoramod() && !before.getHoramod().equals(after.getHoramod()))
	{
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
	}
	else if (before.getHoramod()!= after.getHoramod() && 
		   (before.getHoramod()== null || after.getHoramod()== null))
	{ 
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
	}

	if(!temp.equals("UPDATE siat.catalogoherramientas SET ")) 
	{
            // Cuts the trailing ", " left by the last column and appends the key. For example,
            // "SET status = ?, " becomes "SET status = ? WHERE idherramienta = ?".
            temp= temp.substring(0, temp.length()-2) + " WHERE idherramienta = ?";
            lista.add(after.getIdherramienta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	else{ return ""; } 
    }
}
