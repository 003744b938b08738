/*
 * Reads and writes rows of rutaslogisticas.plantilla_viaje_dias, which hold an id, one integer per
 * weekday, a staff id and two timestamps, through JDBC prepared statements. Each public database
 * method opens its own connection from the injected persistence manager for the configured server.
 * It binds parameters through PreparedParams and closes statement, result set and connection in a
 * finally block. The methods that run statements, other than getCurrentDate, reset lastQuery and
 * then store a readable rendering of their SQL, which getLastQuery exposes and error logging
 * reuses. edit relies on find to load the stored row and on getShortUpdate to record only the
 * changed columns, while the join variant of findBy chains getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_viaje_dias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase dao para la tabla rutaslogisticas.plantilla_viaje_dias.
*/
public class Plantilla_viaje_diasDao implements GenericDao<Plantilla_viaje_dias> {

    /**
     * Manager de persistencia utilizado para obtener conexiones.
     */
    protected Persistencia persistencia;
    /**
     * {@link String} que contiene el nombre del servidor donde se localiza la base de datos.
     */
    protected String server;
    /**
     * Contiene el último {@link String} ejecutado.
     */
    protected String lastQuery;

    {
        // Starts lastQuery as an empty string so getLastQuery returns a non-null value even before
        // any statement has run.
        lastQuery = "";
    }

    /**
     * Constructor inyectado de la clase.
     * @param persistencia Manager de persistencia utilizado para obtener conexiones. 
     * @param server {@link String} que contiene el nombre del servidor donde se localiza la base de datos.
     */
    @Inject
    public Plantilla_viaje_diasDao(Persistencia persistencia, @Named("Server23")String server) {
        // The server name comes from the Guice binding named Server23 and is passed to
        // persistencia.connect on every call, so all methods of this instance use the same
        // database server.
        this.persistencia = persistencia;
        this.server = server;
    }    

    /**
     * Permite obtener la última query que se ejecuto.</br>
     * Se registra inclusive si no hubo affected rows.
     * @return {@link String} que contiene la query ejecutada.
     */
    public String getLastQuery() {
        // Returns the value left by the most recent call on this instance. It is empty when that
        // call failed before rendering its SQL. After a successful edit it holds the shortened
        // update from getShortUpdate rather than the full statement, or an empty string if no
        // field changed.
        return lastQuery;
    }
	
/**
     * String constante que contiene el {@link String} utilizado para obtener el count.
     */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_viaje_dias";
    /**
     * String constante que contiene el {@link String} utilizado para obtener listados completos de la entidad.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_viaje_dias";
    /**
     * String constante que contiene el {@link String} utilizado para obtener por ID.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantilla_viaje_dias WHERE id_plantilla_viaje = ?";
    /**
     * String constante que contiene el {@link String} para generar INSERT.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.plantilla_viaje_dias VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * String constante que contiene el {@link String} para generar DELETE.
     */
    private static final String DELETE = "DELETE FROM rutaslogisticas.plantilla_viaje_dias WHERE id_plantilla_viaje = ?";
    /**
     * String constante que contiene el {@link String} para generar UPDATE.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.plantilla_viaje_dias SET id_plantilla_viaje = ?, lunes = ?, martes = ?, miercoles = ?, jueves = ?, viernes = ?, sabado = ?, domingo = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ? WHERE id_plantilla_viaje = ?";
 
    /**
     * Permite insertar un Registro a la BD. 
     * @param o Es el objeto de tipo Plantilla_viaje_dias.
     * @return long.
     */
    @Override
	public long create(Plantilla_viaje_dias o) {
        // Cleared first so that a failure in prepareStatement leaves no stale text from a previous
        // call in lastQuery or in the log entry.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // INSERT names no columns, so the eleven placeholders are bound by position and must
            // follow the table's column order: id, the seven weekdays from Monday, id_personal,
            // fecha_mod and fecha_borrado.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_plantilla_viaje());
            pp.setInt(i++,o.getLunes());
            pp.setInt(i++,o.getMartes());
            pp.setInt(i++,o.getMiercoles());
            pp.setInt(i++,o.getJueves());
            pp.setInt(i++,o.getViernes());
            pp.setInt(i++,o.getSabado());
            pp.setInt(i++,o.getDomingo());
            pp.setInt(i++,o.getId_personal());
            // Each java.util.Date is turned into a java.sql.Timestamp through its epoch
            // milliseconds; a null date is bound as null instead of being dereferenced.
            pp.setTimestamp(i++,o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            pp.setTimestamp(i++,o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);

            // Rendered before execution so that, if executeUpdate throws, the catch block logs the
            // exact statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate yields the affected row count, not a generated key, so a successful
            // single-row insert returns 1 and an SQLException returns -1 from the catch block.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            // Closing runs on both the success and the error path, with the statement closed
            // before the connection that created it.
            DBUtils.close(conn);
        }
    }
    
	
	/**
     * Realiza un ACTUALIZAR a la BD.
     * @param obj Es el objeto de tipo Plantilla_viaje_dias.
     * @return int.
     */
    @Override
	public int edit(Plantilla_viaje_dias obj) {
        lastQuery = "";
        // Loads the stored row by the id in obj. When find returns null, because no row matched or
        // the lookup failed, no UPDATE runs, edit returns -1 and lastQuery keeps the SELECT that
        // find rendered.
        Plantilla_viaje_dias original = find(obj);
            if (original != null) {
                Plantilla_viaje_dias o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);

                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // The first eleven bindings mirror create, in the column order written in
                    // UPDATE's SET list, so every column is rewritten even when only one changed.
                    pp.setInt(i++,o.getId_plantilla_viaje());
                    pp.setInt(i++,o.getLunes());
                    pp.setInt(i++,o.getMartes());
                    pp.setInt(i++,o.getMiercoles());
                    pp.setInt(i++,o.getJueves());
                    pp.setInt(i++,o.getViernes());
                    pp.setInt(i++,o.getSabado());
                    pp.setInt(i++,o.getDomingo());
                    pp.setInt(i++,o.getId_personal());
                    pp.setTimestamp(i++,o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                    pp.setTimestamp(i++,o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);
                    // The twelfth placeholder, in the WHERE clause, takes the id of the row loaded
                    // by find, which equals obj's id because find searched by it.
                    pp.setInt(i++,original.getId_plantilla_viaje());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        
                    int key = ps.executeUpdate();
                    // A row count from executeUpdate is never negative, so this branch runs after
                    // every successful update and replaces the full statement in lastQuery with
                    // only the changed columns. Example: if only martes went from 0 to 1 on row 7,
                    // lastQuery shows the update setting martes = 1 where id_plantilla_viaje = 7.
                    if(key>=0){
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    // After logging, control leaves the try block and reaches the final return, so
                    // a database error yields -1, the same as a missing row.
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
     * Elimina un Registro a la BD. 
     * @param o Es el objeto de tipo Plantilla_viaje_dias.
     * @return int.
     */
    @Override
	public int remove(Plantilla_viaje_dias o) {
        // Only the id of o is read; its other fields play no part in the delete.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_plantilla_viaje());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of deleted rows, 0 when no row matched the id, and -1 on
            // SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Obtiene un UNICO registro, desde la BD. 
     * @param o Es el objeto de tipo Plantilla_viaje_dias.
     * @return Plantilla_viaje_dias
     */
    @Override
	public Plantilla_viaje_dias find(Plantilla_viaje_dias  o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o serves as the lookup key. The argument is not modified, because the
            // local o is reassigned to a fresh entity built from the row.
            pp.setInt(i++,o.getId_plantilla_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first matching row is read. A null result means no match, and the catch
            // block also returns null, so callers cannot tell an absent row from a database error.
            if (rs.next()) {

                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


	
	/**
     * Obtiene un listado de registros, y asociados, segun la query especificada desde la BD. 
     * @param cb @see CriteriaBuilder con el objeto CriteriaBulder para genera la query.
     * @param jb @see JoinBuilder con el objeto JoinBuilder para genera la query.
     * @return List<ModelMap>
     */
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps whatever the previous call stored.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The SQL is chosen from three cases. With no criteria the join SELECT runs as is.
            // Criteria with at least one value are attached after WHERE. Criteria whose value list
            // is null or empty are appended directly, with no WHERE keyword and no added space.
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
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria; setObject leaves the SQL type
                    // to the driver.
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
                // Each row starts a fresh iterator over the join list, with index 1 and no current
                // join. getMapFromRS therefore takes the first join as this table's alias and
                // recurses through the rest. Null maps are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
	
	/**
     * Obtiene un listado de registros, segun la query especificada desde la BD. 
     * @param cb @see CriteriaBuilder con el objeto CriteriaBulder para genera la query.
     * @return List<Plantilla_viaje_dias>
     */
    @Override
	public List<Plantilla_viaje_dias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Plantilla_viaje_dias o = null;
        List<Plantilla_viaje_dias> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Makes the same three-way choice as the join variant but over the base SELECT of all
            // columns, so a null builder returns every row of the table.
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
                // getEntityFromRS reads by bare column names, which works here because
                // FIND_BY_BASE selects from this one table.
                o = getEntityFromRS(rs);
                 if(o != null){
                    list.add(o);
                 }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals a database error, while an empty list means the query ran and matched
            // nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Obtiene todos los registros desde la BD. 
     * @return Lista de tipo Plantilla_viaje_dias List<Plantilla_viaje_dias>.
     */
    @Override
	public List<Plantilla_viaje_dias> findAll() {
        // Passing null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    

    
	
	/**
     * Obtiene el total de registros de una consulta especifica desde la BD. 
     * @param cb @see CriteriaBuilder con el objeto CriteriaBulder para genera la query.
     * @param query {@link String} query a ejecutar
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // The given query must return the count in its first column; the criteria are attached
            // to it with the same three cases used by findBy.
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

            // rows stays 0 when the query returns no row, while a database error returns -1, so
            // callers can tell failure from an empty result. Example: GET_COUNT over a table of 25
            // rows returns 25.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el total de registros asociados a la entidad desde la BD. 
     * @param cb @see CriteriaBuilder con el objeto CriteriaBulder para genera la query.
     * @return int
     */
    @Override
	public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, filtered by cb when it is not null.
        return getCount(cb,GET_COUNT);
    }

    /**
     * Obtiene el total de todos los registros asociados a la entidad desde la BD.
     * @return int
     */
    @Override
	public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual desde la BD.
     * @return Date
     */
    @Override
	public Date getCurrentDate() {
        // The time comes from the database server through CURRENT_TIMESTAMP, not from the JVM
        // clock, so it matches the clock the database itself uses.
        final String QUERY = "SELECT CURRENT_TIMESTAMP";
        

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(QUERY);


            rs = ps.executeQuery();

            // One row is expected, and its Timestamp is returned as a java.util.Date. lastQuery is
            // not touched here; the error log receives QUERY directly.
            if (rs.next()) {

                    Date o = rs.getTimestamp(1);
                    return o;
            } else {
                    return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, QUERY, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link Plantilla_viaje_dias} resultSet to Bean.
     */
    @Override
	public Plantilla_viaje_dias getEntityFromRS(ResultSet rs) throws SQLException {
        Plantilla_viaje_dias o;
        // Returns null only for a null result set. Otherwise it builds an entity from the current
        // row, which the caller must already have positioned with next. Integer columns that are
        // SQL NULL come back as 0 through getInt, while NULL timestamps stay null.
        if (rs != null) {
          o = new Plantilla_viaje_dias();
                 o.setId_plantilla_viaje(rs.getInt("id_plantilla_viaje"));
                 o.setLunes(rs.getInt("lunes"));
                 o.setMartes(rs.getInt("martes"));
                 o.setMiercoles(rs.getInt("miercoles"));
                 o.setJueves(rs.getInt("jueves"));
                 o.setViernes(rs.getInt("viernes"));
                 o.setSabado(rs.getInt("sabado"));
                 o.setDomingo(rs.getInt("domingo"));
                 o.setId_personal(rs.getInt("id_personal"));
                 o.setFecha_mod(rs.getTimestamp("fecha_mod"));
                 o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one row's ModelMap across a chain of joins. This level reads its eleven columns
     * through alias-qualified labels. It then hands the same row, the advanced index and the
     * shared iterator to the DAO of the next join, and adds its own entity under its alias to the
     * map that comes back. The deepest level creates the empty map, so entities are added from the
     * last join back to the first. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Plantilla_viaje_dias o;
        if (rs != null && join != null) {
           
            String alias = null;
            // A non-null actual is the join that the previous DAO consumed for this table. Without
            // one, as on the first call from findBy, the next join from the iterator names this
            // table. If the iterator is empty, alias stays null and the labels read become
            // null.id_plantilla_viaje and so on.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Plantilla_viaje_dias();

            // index is advanced once per column but is not used for reading here; it only carries
            // the column position on to the next DAO. Example: starting at 1, the eleven columns
            // make it 12 when it is passed on.
            o.setId_plantilla_viaje(rs.getInt(alias + ".id_plantilla_viaje"));
            index++;
            o.setLunes(rs.getInt(alias + ".lunes"));
            index++;
            o.setMartes(rs.getInt(alias + ".martes"));
            index++;
            o.setMiercoles(rs.getInt(alias + ".miercoles"));
            index++;
            o.setJueves(rs.getInt(alias + ".jueves"));
            index++;
            o.setViernes(rs.getInt(alias + ".viernes"));
            index++;
            o.setSabado(rs.getInt(alias + ".sabado"));
            index++;
            o.setDomingo(rs.getInt(alias + ".domingo"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            o.setFecha_borrado(rs.getTimestamp(alias + ".fecha_borrado"));
            index++;
                
            // The iterator is shared by every level, so each join is consumed once and the
            // recursion ends when the iterator is exhausted.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so building the row stops with a
                // RuntimeException, which findBy catches and turns into a null result.
                if ((j.getDao() == null)) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the Guice injector by its class, so it gets its own
                // injected persistence manager and server; it is called through the raw GenericDao
                // type.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is added after the deeper levels return, under the alias chosen above.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * {@link String} "UPDATE rutaslogisticas.plantilla_viaje_dias SET columna = valor, ... WHERE" 
     * @param before {@link Plantilla_viaje_dias} con original.
     * @param after {@link Plantilla_viaje_dias} con los cambios.
     * @return {@link String} query con campos "SET columna = valor, ... WHERE" modificados.
     */
    private String getShortUpdate(Plantilla_viaje_dias before,Plantilla_viaje_dias after) throws SQLException{
        // The returned text is for lastQuery only and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        // Builds the statement by appending one column = ? fragment, with a trailing comma and
        // space, for each changed field, and collects the new values in lista in the same order.
        String temp = "UPDATE rutaslogisticas.plantilla_viaje_dias SET ";
                  // Integer fields are compared by value, so each differing int contributes its
                  // new value.
                  if(before.getId_plantilla_viaje() != after.getId_plantilla_viaje()){
                        temp += "id_plantilla_viaje = ?, ";
                        lista.add(after.getId_plantilla_viaje());
                 }
                  if(before.getLunes() != after.getLunes()){
                        temp += "lunes = ?, ";
                        lista.add(after.getLunes());
                 }
                  if(before.getMartes() != after.getMartes()){
                        temp += "martes = ?, ";
                        lista.add(after.getMartes());
                 }
                  if(before.getMiercoles() != after.getMiercoles()){
                        temp += "miercoles = ?, ";
                        lista.add(after.getMiercoles());
                 }
                  if(before.getJueves() != after.getJueves()){
                        temp += "jueves = ?, ";
                        lista.add(after.getJueves());
                 }
                  if(before.getViernes() != after.getViernes()){
                        temp += "viernes = ?, ";
                        lista.add(after.getViernes());
                 }
                  if(before.getSabado() != after.getSabado()){
                        temp += "sabado = ?, ";
                        lista.add(after.getSabado());
                 }
                  if(before.getDomingo() != after.getDomingo()){
                        temp += "domingo = ?, ";
                        lista.add(after.getDomingo());
                 }
                  if(before.getId_personal() != after.getId_personal()){
                        temp += "id_personal = ?, ";
                        lista.add(after.getId_personal());
                 }
                 // Timestamps need two tests. The first catches a non-null original that differs
                 // from the new value, including a new null. The second catches a null original
                 // with a non-null new value, since two nulls compare equal by reference. Example:
                 // null to a date takes the second branch, and a date to null takes the first.
                 if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
                        temp += "fecha_mod = ?, ";
                        lista.add(after.getFecha_mod());
                    }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
                        temp += "fecha_mod = ?, ";
                        lista.add(after.getFecha_mod());
                    }
                    
                 
                 if(before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())){
                        temp += "fecha_borrado = ?, ";
                        lista.add(after.getFecha_borrado());
                    }else if(before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)){
                        temp += "fecha_borrado = ?, ";
                        lista.add(after.getFecha_borrado());
                    }        
          // If any fragment was added, the final comma and space are cut off and the WHERE clause
          // is bound to the id. Example: if only lunes and domingo changed, the text ending in
          // domingo = ?, loses its last two characters before WHERE id_plantilla_viaje = ? is
          // added, and lista holds the two new values followed by the id.
          if(!temp.equals("UPDATE rutaslogisticas.plantilla_viaje_dias SET ")){
              temp = temp.substring(0, temp.length()-2);
              temp += " WHERE id_plantilla_viaje = ?";
              lista.add(after.getId_plantilla_viaje());
              return DBUtils.getQueryFromprepareStatement(temp, lista);
          }else{
              return "";
          }
    }

}
