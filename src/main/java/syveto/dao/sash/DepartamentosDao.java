/*
 * Reads and writes rows of the sash.departamentos table as Departamentos entities through JDBC
 * prepared statements. Each public operation opens its own connection with
 * persistencia.connect(server) and binds its parameters. It stores the rendered SQL in lastQuery,
 * executes, then closes the result set, statement and connection in a finally block. SQL errors
 * are logged together with lastQuery and turned into -1 or null returns instead of being thrown.
 * The join variant of findBy reads this table's columns by alias and hands the rest of the row to
 * the next join's DAO, taken from the injector, building one ModelMap per row. edit reads the
 * stored row first, so that lastQuery can end up holding an UPDATE that lists only the columns
 * that changed.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Departamentos;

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

/**
 * lastQuery is a single instance field that every method except getCurrentDate overwrites, so
 * getLastQuery reports whichever call ran last on this instance.
 */
public class DepartamentosDao implements GenericDao<Departamentos>{

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it is injected from the binding named
     * Server13.
     */
    protected String server;
    protected String lastQuery = "";

	/**
	 * CONSTRUCTOR CON INYECCION DE DEPENDENCIAS
	 *
	 * @param persistencia conexion del ORM del proyecto
	 * @param server configuracion especifica por proyecto
	 */
    @Inject
    public DepartamentosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;    
    }
    
    /**
	 * OBTIENE EL ULTIMO QUERY EJECUTADO
	 *
	 * @return ultima consulta
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
    //Constantes de query
    private static final String GET_COUNT ="SELECT COUNT(*) FROM sash.departamentos";
    /**
     * Has no WHERE clause; findBy adds the criteria text after it, and findAll uses it as is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM sash.departamentos";
    private static final String FIND_BY_ID = "SELECT * FROM sash.departamentos WHERE iddepartamento = ? ";
    /**
     * The first column receives null, and the four placeholders are bound in create in the order
     * nombre, estatus, idpersonal, fecha, so the table's column order must match that sequence.
     */
    private static final String INSERT = "INSERT INTO sash.departamentos VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.departamentos WHERE iddepartamento = ? ";
    /**
     * Five placeholders: the four data fields, then the key last.
     */
    private static final String UPDATE = "UPDATE sash.departamentos SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ? WHERE iddepartamento = ?";

    /**
     * CREAR CONTACTO
     *
     * @param o objeto
     * @return numero de registros insertados. en caso de error regresa -1
     */
    @Override
    public long create(Departamentos o) {
		// Cleared first so that a failure before the statement is rendered leaves no text from an
		// earlier call.
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based and advance with each bind, so the order of the
            // setter calls must follow the placeholders in INSERT.
            int i = 1;
            pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the entity's java.util.Date to java.sql.Date, keeping the same millisecond
			// value; a null date is bound as null.
			java.sql.Date fecha = (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setDate(i++, fecha);

			// Rendered before execution so that the log entry for a failed insert shows the
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert returns 1.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after an SQLException has been logged.
        return -1;
    }
    
    /**
     * EDITAR ENTIDAD
     *
     * @param obj objeto
     * @return numero de registros actualizados. en caso de error regresa -1
     */
    @Override
    public int edit(Departamentos obj) {
		lastQuery = "";

        // find overwrites lastQuery and returns a fresh entity read from the database, so original
        // holds the stored values while obj holds the new ones. If no row has that id, nothing is
        // executed and -1 is returned.
        Departamentos original = find(obj);

        if (original != null) {
            Departamentos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				java.sql.Date fecha = (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setDate(i++, fecha);
				pp.setInt(i++, o.getIddepartamento());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Zero when the key no longer matches any row.
                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so after a successful run
                // lastQuery is replaced by the short form, which is an empty string when no field
                // differs.
                if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }  
    
    
    /**
     * ELIMINAR REGISTRO
     * @param o objeto
     * @return indica el número de registros eliminados. En caso de error regresa -1.
     */
        @Override
    public int remove(Departamentos o) {
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the key is bound; all other fields of o are ignored.
            pp.setInt(i++, o.getIddepartamento());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Zero when no row had that key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }  
    
    
    
    
    /**
     * BUSCAR POR IDENTIFICADOR
     *
     * @param o objeto
     * @return encontrado
     */
    @Override
    public Departamentos find(Departamentos o) {
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the key of o is used; the other fields are neither read nor checked.
            pp.setInt(i++, o.getIddepartamento());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // An empty result returns null, the same value returned after an SQLException, so
            // callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }  
    
    /**
     * OBTENER Objeto en un JOIN
     * 
     * @param cb filtros
     * @param jb joins
     * @return registros con el objeto agregado si existe en el join
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without touching the database or lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap o = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // The WHERE keyword is added only when there are bound values. With null or empty
            // values, getPreparedCriteria() is appended exactly as returned, so it must supply its
            // own leading spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must follow the order
                    // of the ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                // A new iterator is made for each row, so every row walks the join list from its
                // start. index starts at 1, and a null current join makes this DAO take its alias
                // from the first join.
                o = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    } 
    
    
    /**
     * OBTIENE UNA LISTA DE ENTIDADES
     * 
     * @param cb filtros
     * @return lista de entidades
     */
    @Override
    public List<Departamentos> findBy(CriteriaBuilder cb) {
		lastQuery = "";

        Departamentos o = null;
        List<Departamentos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // Builds the statement the same way as the join variant, using FIND_BY_BASE as the
            // base text.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Binds criteria values in list order from position 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                // Maps the current row by column name; the loop has already advanced the cursor.
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }

            // No matching rows give an empty list, while a failure gives null.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    
    
    /**
     * ENCONTRAR TODOS LOS REGISTROS
     *
     * @return Lista de registros
     */
    @Override
    public List<Departamentos> findAll() {
        // A null filter selects every row with FIND_BY_BASE and no WHERE clause.
        return findBy(null);
    }
    
    
    
    /**
     *  OBTIENE LA CANTIDAD DE REGISTROS DE UNA LISTA DE ENTIDADES
     * 
     * @param cb filtros
     * @param query query base de conteo
     * @return cantidad de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		// query is the caller's base count statement; criteria are attended to exactly as in
		// findBy, with WHERE added only when bound values exist.
		lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                // The count is the first column of the first row; any further rows are ignored.
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 separates a failed query from a real count of 0.
        return -1;
    }
    
    
    /***
     * OBTIENE LA CANTIDAD DE REGISTROS DE UNA LISTA DE ENTIDADES
     * 
     * @param cb filtros
     * @return cantidad de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT plus the given filter.
        return getCount(cb, GET_COUNT);
    }


    /**
     * OBTIENE LA CANTIDAD DE REGISTROS NO UTILIZA FILTROS POR LO QUE SE OBTIENE
     * TODOS LOS REGISTROS QUE EXISTAN
     *
     * @return cantidad de registros
     */
    @Override
    public int getCount() {
        // A null filter counts every row in the table.
        return getCount(null);
    }
    
    
    
    /**
     * OBTIENE LA FECHA DE SERVIDOR DE BASE DE DATOS
     *
     * @return fecha actual de servidor
     */
    @Override  
    public java.util.Date getCurrentDate() {
		// lastQuery is not touched here; this SQL text is passed straight to the logger.
		String temp = "SELECT CURRENT_TIMESTAMP";

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(temp);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp is a subclass of java.util.Date and is returned as is, so the value comes
            // from the database server's clock, not from the JVM.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, temp,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    } 
    
    
    
     /**
     * OBTENER OBJETO A PARTIR DE UN RESULTSET
     *
     * @param rs resultset
     * @return entidad
     * @throws SQLException error servidor
     */
    @Override
    public  Departamentos getEntityFromRS(ResultSet rs) 
        throws SQLException {
        // Reads the row the cursor is on without moving it, so the caller must already have called
        // next(). For SQL NULL in the int columns, getInt yields 0.
        Departamentos o = null;
        if (rs != null) {
            o = new Departamentos();

            o.setIddepartamento(rs.getInt("iddepartamento"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));

            return o;
        }
        return null;
    }


    /**
     * OBTENER OBJETO A PARTIR DE UN RESULTSET
     *
     * @param rs resulset
     * @param index indice de columna actual
     * @param join join
     * @param actual join actual
     * @return mapa de objectos
     * @throws SQLException error servidor
     * @throws InstantiationException error servidor
     * @throws IllegalAccessException error servidor
     */
    @Override
    public  ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
		throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Departamentos o = null;
        if (rs != null && join != null) {
            String alias = null;

            // A non-null actual means another DAO in the chain already consumed this join and
            // passed it in. Otherwise this DAO is first in the chain and consumes the first join
            // from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Departamentos();

            // Columns are read by label prefixed with the alias, for example alias d reads
            // d.iddepartamento.
            o.setIddepartamento(rs.getInt(alias + ".iddepartamento"));
			// index grows by one for each of the five columns read. A call that starts at 1 passes
			// 6 to the next DAO, although this method itself reads by label and not by position.
			index++;

            o.setNombre(rs.getString(alias + ".nombre"));
			index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
			index++;

            // The iterator is shared along the chain. Each DAO consumes the next join and
            // recurses, and the last DAO creates the empty ModelMap. Each DAO then adds its own
            // model on the way back, so the map is filled from the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                //Se utiliza Guice como beanFactory
                if (j.getDao() == null) {
                    // Inside findBy this exception is caught by its Exception handler, logged, and
                    // results in a null list.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Guice supplies an instance of the DAO class named by the join, which then maps
                // its own columns from the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    
    /**
     * Metodo para obtener el QUERY de actualizaciones
     *
     * @param before Objeto original
     * @param after Objeto similar con nuevas caracteristicas
     * @return Query para ejecutar en base de datos
     */
    private String getShortUpdate(Departamentos before, Departamentos after) throws SQLException{

        // Collects the new values in the same order as the placeholders added to temp, so that
        // DBUtils can render them in sequence.
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE sash.departamentos SET ";
            
			if(before.getIddepartamento() != after.getIddepartamento() ){
                temp += "iddepartamento = ?, " ;
                lista.add(after.getIddepartamento());
			}			
			
			
			// Null-safe comparison. When the old name is non-null, equals decides. When it is
			// null, the reference test marks a change whenever the new name is non-null: before
			// null and after Ventas adds the column, while both null skips it.
			if(before.getNombre()!= null ){
                if (!before.getNombre().equals(after.getNombre())){
                    temp += "nombre = ?, " ;
                    lista.add(after.getNombre());
                }
			}else{
                if(before.getNombre() != after.getNombre()){
                    temp += "nombre = ?, " ;
                lista.add(after.getNombre());    
                }                    
			}				
			
			if(before.getEstatus() != after.getEstatus() ){
                temp += "estatus = ?, " ;
                lista.add(after.getEstatus());
			}
			
			if(before.getIdpersonal() != after.getIdpersonal() ){
                temp += "idpersonal = ?, " ;
                lista.add(after.getIdpersonal());
			}			
			
			
			// Same null-safe pattern as nombre; the value added is after's date object, without
			// conversion.
			if(before.getFecha() != null ){
                if (!before.getFecha().equals(after.getFecha())){
                    temp += "fecha = ?, " ;
                    lista.add(after.getFecha());
                }
			}else{
                if(before.getFecha() != after.getFecha()){
                    temp += "fecha = ?, " ;
                lista.add(after.getFecha());    
                }                    
			}								

        // No changed column leaves only the prefix, and then an empty string is returned.
        if(!temp.equals("UPDATE sash.departamentos SET ")){
          // Removes the trailing comma and space. UPDATE sash.departamentos SET estatus = ?,
          // becomes UPDATE sash.departamentos SET estatus = ? before the WHERE clause is appended.
          temp = temp.substring(0, temp.length()-2);
          
			temp += " WHERE iddepartamento = ?";
			// The key is added last to match the final placeholder, and it is taken from after.
			lista.add(after.getIddepartamento());			
          // Only renders the text for lastQuery; this statement is never executed.
          String query = DBUtils.getQueryFromprepareStatement(temp, lista);
          return query;
        }
		else
		{
          return "";
        }
    }
    
}
