package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Autorizacion_layout;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * <p>	Clase que nos permite conectarnos con la tabla contabilidad.autorizacion_layout y realizar las diferentes operaciones que en esta se muestran.
 * 
 */

public class Autorizacion_layoutDao implements  GenericDao<Autorizacion_layout> {
    
    /**	Objeto de tipo Persistencia (Libreria) que nos permite realizar conexiones con las bases de datos.*/
    protected Persistencia persistencia;	 
    /**	Identificador del servidor*/
    protected String server;				 
/**	Variable utilizada para almacenar la ultima sentencia SQL que se ejecuta en el Dao.*/
    protected String lastQuery ="";		 
    /**
     * Constructor, recibe objeto y servidor, se declara con la notacion de guice
     * para que asi se inicialice por defecto
     * 
     * @param   persistencia    objeto. Objeto para realizar conexiones con las bases de datos
     * @param   server      	String.	
     */
    @Inject 
    public Autorizacion_layoutDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server       = server;
    }
    /**
     * Metodo usado para obtener la ultima sentencia SQL ejecutada en el DAO.
     * @return  String.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Metodo usado para insertar una nueva autorizacion layout.
     * @param   o Autorizacion_layout. Objeto que contiene la informacion de la autorizacion a insertar.
     * @return  Numero de registros insertados, si existe algun error retornara el valor -1.
     */
    private static final String INSERT = "INSERT INTO contabilidad.autorizacion_layout VALUES (?,?,?,?,?)";
    @Override
    public long create(Autorizacion_layout o) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        // Each method opens and closes its own connection, so no transaction spans two calls. In
        // edit, for example, the lookup and the update run separately.
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            	pp.setInt ( i++,o.getIdpersonal() );
                pp.setString  ( i++,o.getObservaciones() );
                pp.setString  ( i++,o.getFoliorequisicion() );
                // The java.util.Date value is converted through its milliseconds into the JDBC
                // date type. A null value is bound as SQL NULL.
                pp.setDate ( i++, ( o.getFechamod()  != null ? new java.sql.Date(o.getFechamod().getTime())  : null ) );
                pp.setTime ( i++, ( o.getHoramod()  != null ? new java.sql.Time(o.getHoramod().getTime())  : null ) );
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The returned value is the row count from executeUpdate, which is 1 for a single
            // insert. It is not a generated key.
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo usado para actualizar datos de un registro existente, no actualiza las llaves primarias.
     * @param   obj Autorizacion_layout. Objeto que contiene la informacion de la autorizacion a actualizar.
     * @return  Numero de registros modificados, si existe algun error retornara el valor -1.
     */
    private static final String UPDATE = "UPDATE contabilidad.autorizacion_layout SET " + 
        "observaciones = ?" +
        " WHERE idpersonal = ? AND foliorequisicion = ? AND fechamod = ? AND horamod = ?";
    @Override
    public int edit(Autorizacion_layout obj) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        // This reads the stored row on its own connection before the update runs. If no row
        // matches the keys, the method returns -1 without executing the UPDATE.
        Autorizacion_layout original = find(obj);	//Buscamos al objeto actual para poder detectar cambios
        if (original != null) {
            Autorizacion_layout o = obj;
            PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
            ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
            Connection conn = this.persistencia.connect(this.server);
            try {
                // Only observaciones is written. The four key columns appear only in the WHERE
                // clause and take their values from the same object, so this method cannot change
                // a key.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				// The bind order follows the placeholders: the SET value first, then the keys in
				// WHERE order.
				pp.setString  ( i++,o.getObservaciones() );
                pp.setInt ( i++,o.getIdpersonal() );
				pp.setString  ( i++,o.getFoliorequisicion() );
				pp.setDate ( i++, ( o.getFechamod()  != null ? new java.sql.Date(o.getFechamod().getTime())  : null ) );
				pp.setTime ( i++, ( o.getHoramod()  != null ? new java.sql.Time(o.getHoramod().getTime())  : null ) );
                
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any successful run
                // lastQuery holds the short form. That string is empty when observaciones did not
                // change.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } 
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Metodo usado para eliminar un registro existente.
     * @param   o Autorizacion_layout. Objeto que contiene la informacion de la autorizacion a eliminar.
     * @return  Numero de registros eliminados, si existe algun error retornara el valor -1.
     */
    private static final String DELETE = "DELETE FROM contabilidad.autorizacion_layout WHERE idpersonal = ? AND foliorequisicion = ? AND fechamod = ? AND horamod = ? ";
    @Override
    public int remove(Autorizacion_layout o) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

        pp.setInt ( i++, o.getIdpersonal() );
        pp.setString  ( i++, o.getFoliorequisicion() );
        // A null date or time is bound as NULL, and "= NULL" never matches in SQL, so a null key
        // field deletes no rows.
        pp.setDate ( i++, ( o.getFechamod()  != null ? new java.sql.Date(o.getFechamod().getTime())  : null ) );
        pp.setTime ( i++, ( o.getHoramod()  != null ? new java.sql.Time(o.getHoramod().getTime())  : null ) );
                
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo usado para obtener la informacion de una autorizacion a partir de sus llaves, si el objeto no existe entonces retornara nulo.
     * @param	o Autorizacion_layout. Objeto que contiene las llaves de la autorizacion a buscar.
     * @return	Informacion de la autorizacion.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.autorizacion_layout WHERE idpersonal = ? AND foliorequisicion = ? AND fechamod = ? AND horamod = ? ";
    @Override
    public Autorizacion_layout find(Autorizacion_layout o) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt ( i++, o.getIdpersonal() );
                pp.setString  ( i++, o.getFoliorequisicion() );
                // As with remove, a null fechamod or horamod makes the lookup match nothing, and
                // the method returns null.
                pp.setDate ( i++, ( o.getFechamod()  != null ? new java.sql.Date(o.getFechamod().getTime())  : null ) );
                pp.setTime ( i++, ( o.getHoramod()  != null ? new java.sql.Time(o.getHoramod().getTime())  : null ) );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is used, even if the keys select more than one.
                o = this.getEntityFromRS(rs);
                return o;
            }
            return null;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo usado para realizar consultas a la tabla de autorizaciones layout con join, cada registro se
     * almacena en un mapa con los modelos de cada alias del join.
     *
     * @param	cb 	Objeto que nos permite tener los datos de la busqueda.
     * @param	jb 	Objeto para establecer los join a la query de la busqueda.
     * @return	Lista de mapas con los resultados, o nulo si existe algun error.
     */

        @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder yields an empty list rather than null. Null is returned only when an
        // exception is caught.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        ModelMap mm = null;    
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // When values are present, the criteria text is placed after " WHERE ". Otherwise
                // it is appended directly, so it must carry its own leading keyword or spacing.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // The values are bound in list order, so they must match the order of the
                    // placeholders in the criteria.
                    for ( Object value: cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo usado para obtener la informacion de las autorizaciones layout a partir de condiciones.
     * @param   cb  CriteriaBuilder. Objeto para realizar busquedas dinamicas en el sql 
     * @return  Lista con la informacion de las autorizaciones layout, o nulo si existe algun error.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.autorizacion_layout";
    @Override
    public List<Autorizacion_layout> findBy(CriteriaBuilder cb) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        Autorizacion_layout o = null;
        List<Autorizacion_layout> list = new ArrayList<>();
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                // The same WHERE rule as the join search applies here. A null cb selects every row
                // of the table.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for ( Object value: cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    /**
     * Metodo usado para obtener la informacion de todas las autorizaciones layout en la base de datos.
     * @return  Lista con la informacion de todas las autorizaciones layout.
     */

    @Override
    public List<Autorizacion_layout> findAll() {
        return findBy(null);
    }

    /**
     * Metodo usado para obtener el numero de registros totales existentes de autorizaciones layout a partir de una consulta especifica.
     * @param   cb      CriteriaBuilder. Objeto para realizar busquedas dinamicas en el sql.
     * @param   query   String. Proceso SQL donde se obtendra el total de registros.
     * @return  Numero de registros totales existentes.
     */
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";						//Re-inicializamos la consulta SQL usada
        PreparedStatement ps = null;		//Objeto para realizar la sentencia SQL
        ResultSet rs = null;				//Objeto para almacenar el resultado de la consulta
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else{
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for ( Object value: cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo usado para obtener el numero de registros totales existentes de autorizaciones layout a partir de una consulta base.
     * @param   cb  CriteriaBuilder. Objeto para realizar busquedas dinamicas en el sql. La busqueda estara basada en la consulta base de todos los registros.
     * @return  Numero de registros totales existentes 
     */
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.autorizacion_layout";
    @Override
    public int getCount(CriteriaBuilder cb) {
        // With a null cb this counts every row in the table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo usado para obtener el numero de registros totales existentes sin criterios.
     * @return  Numero de registros totales existentes.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo usado para obtener la fecha y hora desde la base de datos.
     * @return  Fecha y hora del servidor de la base de datos.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo usado para obtener la informacion desde un ResultSet
     * @param   rs ResultSet. Resultado y respuesta de la tabla obtenida por la consulta sql.
     * @return  Informacion de la autorizacion layout, o nulo si el ResultSet es nulo.
     */
    @Override
    public Autorizacion_layout getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacion_layout o = null;
        if (rs != null) {
            o = new Autorizacion_layout();        
                    o.setIdpersonal( rs.getInt("idpersonal") );
        o.setObservaciones( rs.getString("observaciones") );
        o.setFoliorequisicion( rs.getString("foliorequisicion") );
        o.setFechamod( rs.getDate("fechamod") );
        o.setHoramod( rs.getTime("horamod") );
            return o;
        }
        return null;
    }

    /**
     *  Metodo usado para obtener la informacion desde un ResultSet con join
     * @param   rs ResultSet. Resultado y respuesta de la tabla obtenida por la consulta sql.
     * @param   index int. Orden numerico o puesto donde se obtendra la informacion correctamente del ResultSet.
     * @param   join Iterator<Join>. objeto para armar el mapeo entre dos tablas para poder ejecutar la query.
     * @param   actual Join. Objeto de tipo join que indica el siguiente enlace a un dao anidado
     * @return  Mapa con la informacion de los modelos obtenidos por cada alias del join
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacion_layout o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if ( actual != null ) {
                alias = actual.getAlias();
            }
            else if ( join.hasNext() ) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacion_layout();
            o.setIdpersonal( rs.getInt(alias + ".idpersonal") );
            // The index advances once per column read. Five columns are read here, so an entry
            // index of 1 reaches the next DAO as 6.
            index++;
            o.setObservaciones( rs.getString(alias + ".observaciones") );
            index++;
            o.setFoliorequisicion( rs.getString(alias + ".foliorequisicion") );
            index++;
            o.setFechamod( rs.getDate(alias + ".fechamod") );
            index++;
            o.setHoramod( rs.getTime(alias + ".horamod") );
            index++;
            // When another Join follows, the DAO for that table fills the map first, and this
            // model is added afterwards. Only the last table in the chain creates the empty
            // ModelMap.
            if ( join.hasNext() ) {
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The nested DAO comes from the injector by class and receives the same iterator,
                // so each table in the chain consumes exactly one Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc =  dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     *  Metodo usado para armar un UPDATE que contiene unicamente los campos modificados en la actualizacion. 
     * @param   before Autorizacion_layout. Informacion de la autorizacion antes de la actualizacion.
     * @param   after  Autorizacion_layout. Informacion de la autorizacion despues de la actualizacion.
     * @return  Sentencia UPDATE con los cambios, o cadena vacia si no hay cambios.
     */
    
    private String getShortUpdate(Autorizacion_layout before, Autorizacion_layout after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.autorizacion_layout SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } 
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        } 
        if (!before.getFoliorequisicion().equals(after.getFoliorequisicion())) {
            temp+="foliorequisicion = ?, ";
            lista.add(after.getFoliorequisicion());
        } 
        // This branch covers a non-null previous value that differs, including a change to null.
        // The else-if covers a change from null to a value.
        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        } 
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        if (!temp.equals("UPDATE contabilidad.autorizacion_layout SET ")) {
            // This drops the trailing ", " left by the last column added. For example, if only
            // observaciones changed, the result is "SET observaciones = ? WHERE ...", with five
            // values in the list.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND foliorequisicion = ? AND fechamod = ? AND horamod = ?";
            // The key values are taken from after, in the same order as the four placeholders in
            // the WHERE clause.
            lista.add( after.getIdpersonal() );
lista.add( after.getFoliorequisicion() );
lista.add( after.getFechamod() );
lista.add( after.getHoramod() );
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
