package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Monitoristas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for webmexic_monitor.monitoristas. Every method opens its own connection to the server name
 * it was built with and closes it before returning. lastQuery keeps the SQL text of the most
 * recent call on this instance for logging.
 */
public class MonitoristasDao implements GenericDao<Monitoristas>{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

	@Inject
	public MonitoristasDao(Persistencia persistencia, @Named("ServerSF") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.monitoristas";
    private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.monitoristas";
    private static final String FIND_BY_ID = "SELECT * FROM webmexic_monitor.monitoristas WHERE id = ? ";
    /**
     * VALUES has no column list, so the 21 placeholders follow the table's column order exactly.
     * The leading null lets the database assign id. The setter calls in create must stay in this
     * order.
     */
    private static final String INSERT = "INSERT INTO webmexic_monitor.monitoristas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM webmexic_monitor.monitoristas WHERE id = ? ";
    private static final String UPDATE = "UPDATE webmexic_monitor.monitoristas SET foto = ?, nombre = ?, iniciales = ?, password = ?, direccion1 = ?, direccion2 = ?, ciudad = ?, estado = ?, operacion = ?, departamento = ?, jefe = ?, telefono = ?, ext = ?, celular = ?, id_nextel = ?, email = ?, field15 = ?, ultima_alerta = ?, grp_seguridad = ?, solo_mensajes = ?, tipo_referencia = ? WHERE id = ?";
    
    /** Metodo para insertar un nuevo registro en la tabla monitoristas.
         * @param o Monitoristas con los datos para ser insertados.
         * @return el id del nuevo registro creado.
         */
    @Override
    public long create(Monitoristas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoto());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getIniciales());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDireccion1());
            pp.setString(i++, o.getDireccion2());
            pp.setString(i++, o.getCiudad());
            pp.setString(i++, o.getEstado());
            pp.setString(i++, o.getOperacion());
            pp.setString(i++, o.getDepartamento());
            pp.setString(i++, o.getJefe());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getExt());
            pp.setString(i++, o.getCelular());
            pp.setString(i++, o.getId_nextel());
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getField15());
            pp.setLong(i++, o.getUltima_alerta());
            pp.setInt(i++, o.getGrp_seguridad());
            pp.setInt(i++, o.getSolo_mensajes());
            pp.setString(i++, o.getTipo_referencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count. It is replaced only if the driver returns a
            // generated key, so with no key row the method returns the count, not an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
        /** Metodo para editar un registro existente en la tabla monitoristas.
         * @param obj Monitoristas con los nuevos datos para el registro.
         * @return el numero de rows afectados.
         */
    @Override
    public int edit(Monitoristas obj) {
        lastQuery = "";
       // The row is looked up by id first. When none exists, no update runs and -1 is returned.
       Monitoristas original = find(obj);
       int key = -1;
      if (original!= null) {
        Monitoristas o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoto());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getIniciales());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDireccion1());
            pp.setString(i++, o.getDireccion2());
            pp.setString(i++, o.getCiudad());
            pp.setString(i++, o.getEstado());
            pp.setString(i++, o.getOperacion());
            pp.setString(i++, o.getDepartamento());
            pp.setString(i++, o.getJefe());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getExt());
            pp.setString(i++, o.getCelular());
            pp.setString(i++, o.getId_nextel());
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getField15());
            pp.setLong(i++, o.getUltima_alerta());
            pp.setInt(i++, o.getGrp_seguridad());
            pp.setInt(i++, o.getSolo_mensajes());
            pp.setString(i++, o.getTipo_referencia());
            // The id is bound last to match "WHERE id = ?" after the 21 SET columns.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // After a successful update, lastQuery is replaced by the shorter text naming only the
            // changed columns. It becomes an empty string when nothing changed.
            if(key >= 0){
                lastQuery = getShortUpdate(original, obj);
            }
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
      }
        return key;
    }
    
    /** Metodo para eliminar un registro de la tabla monitoristas.
         * @param o Monitoristas con los datos considerados con condicion de eliminacion, por lo regular el id del objeto.
         * @return el numero de rows afectados.
         */
    @Override
    public int remove(Monitoristas o) {
        // Only the id of o is used. The result is the number of rows deleted: 0 when none matched,
        // -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /** Metodo para encontrar un registro unico de la tabla monitoristas.
         * @param o Monitoristas con los datos necesarios para considerarse parametro de busqueda.
         * @return el objeto Monitoristas con los datos de la bd.
         */
    @Override
    public Monitoristas find(Monitoristas o) {
        // Only the id of o is used as the search key. Null means both "no such row" and "query
        // failed".
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next() == false) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /** Metodo para encontrar una lista de objetos dados los criterios especificados.
         * @param cb Objeto que contiene los parametros de filtrado para la busqueda.
         * @param jb Objeto que dice las tablas a Right, Left o Full Join.
         * @return lista de objetos encontrados.
         */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection. A failure returns
        // null instead, so callers must tell the two apart.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                	
                // Values are bound in list order, starting at parameter 1. They must line up with
                // the placeholders in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                	
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                lastQuery = jb.toString()  +  cb.getPreparedCriteria() ;
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
                mm = null;
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /** Metodo para encontrar una lista de objetos dados los criterios especificados.
         * @param cb Objeto que contiene los parametros de filtrado para la busqueda.
         * @return lista de objetos encontrados.
         */
    @Override
    public List<Monitoristas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Monitoristas o = null;
        List<Monitoristas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
            	if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}else{
                lastQuery = FIND_BY_BASE  +  cb.getPreparedCriteria();
            	}
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
                o = null;
            }
            // An empty result gives an empty list. Null is returned only after an SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /** Metodo para encontrar todos los registros de la tabla monitoristas.
         * @return lista de objetos encontrados.
         */
    @Override
    public List<Monitoristas> findAll() {
        return findBy(null);
    }
    
     /** Metodo para obtener el numero de registros que existen de una tabla dada una condicion.
         * @param cb Objeto que contiene los parametros de filtrado para la busqueda.
         * @param query Consuta base para realizar la busqueda de conteo.
         * @return valor del conteo, -1 en caso de error.
         */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base statement, and criteria are appended by the same WHERE rule as findBy.
        // An empty result set counts as 0, while an SQLException gives -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
            	if(cb.getValuesList() != null){
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}else{
	                lastQuery = query +  cb.getPreparedCriteria();
            	}
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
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
    
    /** Metodo para obtener el numero de registros que existen de una tabla dada una condicion.
         * @param cb Objeto que contiene los parametros de filtrado para la busqueda.
         * @return valor del conteo, -1 en caso de error.
         */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /** Metodo para obtener todo el numero de registros que existen de una tabla.
         * @return valor del conteo, -1 en caso de error.
         */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /** Metodo para obtener la fecha actual de la base de datos.
         * @return la fecha del timestamp actual de la base de datos (CURRENT_TIMESTAMP).
         */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database clock, not the JVM's. It returns null when no row comes back or
            // the query fails. lastQuery is left unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next() == false){
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /** Metodo para obtener el modelo de la base de datos a partir del resultado de la consulta.
         * @param rs ResultSet de la consulta a la base de datos.
         * @return Objeto Monitoristas con los datos.
         * @throws SQLException Cuando hay un error con la consulta.
         */
    @Override
    public Monitoristas getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads by unqualified column name from the current row, so the caller must have already
        // advanced rs with next(). Numeric columns that are SQL NULL come back as 0 through the
        // JDBC getters.
        Monitoristas o = null;
        if (rs != null) {
            o = new Monitoristas();
o.setId(rs.getInt("id"));
o.setFoto(rs.getString("foto"));
o.setNombre(rs.getString("nombre"));
o.setIniciales(rs.getString("iniciales"));
o.setPassword(rs.getString("password"));
o.setDireccion1(rs.getString("direccion1"));
o.setDireccion2(rs.getString("direccion2"));
o.setCiudad(rs.getString("ciudad"));
o.setEstado(rs.getString("estado"));
o.setOperacion(rs.getString("operacion"));
o.setDepartamento(rs.getString("departamento"));
o.setJefe(rs.getString("jefe"));
o.setTelefono(rs.getString("telefono"));
o.setExt(rs.getString("ext"));
o.setCelular(rs.getString("celular"));
o.setId_nextel(rs.getString("id_nextel"));
o.setEmail(rs.getString("email"));
o.setField15(rs.getString("field15"));
o.setUltima_alerta(rs.getLong("ultima_alerta"));
o.setGrp_seguridad(rs.getInt("grp_seguridad"));
o.setSolo_mensajes(rs.getInt("solo_mensajes"));
o.setTipo_referencia(rs.getString("tipo_referencia"));
            return o;
        }
        return null;
    }

    /** Metodo para obtener el modelo de la base de datos a partir del resultado de la consulta.
         * @param rs ResultSet de la consulta a la base de datos.
         * @param index Indice a partir del cual leer el ResultSet.
         * @param join Iterator con el conjunto de Join's.
         * @param actual Join asignado para dar acceso a los datos.
         * @return ModelMap con los modelos de la consulta, incluido el Monitoristas.
         * @throws SQLException Cuando hay un error con la consulta.
         * @throws InstantiationException Cuando hay un error con la Reflexion.
         * @throws IllegalAccessException Cuando hay un error con la Reflexion.
         */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one row of a join chain recursively. Each DAO in the chain takes the next Join
        // from the shared iterator, reads its own columns by "alias.column" labels, and passes the
        // rest to the next DAO. The last DAO creates the ModelMap, and each level adds its model
        // under its alias as the calls return.
        ModelMap mc = null;
        Monitoristas o = null;
        if (rs != null && join != null) {
            String alias  = null;
            // With no Join given, this DAO is the head of the chain and uses the first Join's
            // alias. If the iterator is already empty, alias stays null and the labels become
            // "null.id" and so on.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                    
                }
            }
            o = new Monitoristas();
o.setId(rs.getInt(alias +".id"));
// The index advances once per column read, 22 in all, although the values are read by label.
// Starting from 1, the next DAO receives 23.
index++;
o.setFoto(rs.getString(alias +".foto"));
index++;
o.setNombre(rs.getString(alias +".nombre"));
index++;
o.setIniciales(rs.getString(alias +".iniciales"));
index++;
o.setPassword(rs.getString(alias +".password"));
index++;
o.setDireccion1(rs.getString(alias +".direccion1"));
index++;
o.setDireccion2(rs.getString(alias +".direccion2"));
index++;
o.setCiudad(rs.getString(alias +".ciudad"));
index++;
o.setEstado(rs.getString(alias +".estado"));
index++;
o.setOperacion(rs.getString(alias +".operacion"));
index++;
o.setDepartamento(rs.getString(alias +".departamento"));
index++;
o.setJefe(rs.getString(alias +".jefe"));
index++;
o.setTelefono(rs.getString(alias +".telefono"));
index++;
o.setExt(rs.getString(alias +".ext"));
index++;
o.setCelular(rs.getString(alias +".celular"));
index++;
o.setId_nextel(rs.getString(alias +".id_nextel"));
index++;
o.setEmail(rs.getString(alias +".email"));
index++;
o.setField15(rs.getString(alias +".field15"));
index++;
o.setUltima_alerta(rs.getLong(alias +".ultima_alerta"));
index++;
o.setGrp_seguridad(rs.getInt(alias +".grp_seguridad"));
index++;
o.setSolo_mensajes(rs.getInt(alias +".solo_mensajes"));
index++;
o.setTipo_referencia(rs.getString(alias +".tipo_referencia"));
index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class. It is resolved through the
                // injector, and a missing one aborts the whole row with a RuntimeException.
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {                
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only SQL text naming just the columns whose values differ between before and
     * after; it is never executed. For example, if only nombre changed, the result renders "UPDATE
     * webmexic_monitor.monitoristas SET nombre = ? WHERE id = ?" with the values [new nombre, id].
     * Every String getter of before must return non-null, because each comparison calls equals on
     * it; a null throws NullPointerException, which the SQLException handler in edit does not
     * catch.
     */
    private String getShortUpdate(Monitoristas before, Monitoristas after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE webmexic_monitor.monitoristas SET ";
if (before.getId()!= after.getId() ) {
temp+="id = ?, ";
lista.add(after.getId());
}
if (!before.getFoto().equals(after.getFoto())) {
temp+="foto = ?, ";
lista.add(after.getFoto());
}
if (!before.getNombre().equals(after.getNombre())) {
temp+="nombre = ?, ";
lista.add(after.getNombre());
}
if (!before.getIniciales().equals(after.getIniciales())) {
temp+="iniciales = ?, ";
lista.add(after.getIniciales());
}
if (!before.getPassword().equals(after.getPassword())) {
temp+="password = ?, ";
lista.add(after.getPassword());
}
if (!before.getDireccion1().equals(after.getDireccion1())) {
temp+="direccion1 = ?, ";
lista.add(after.getDireccion1());
}
if (!before.getDireccion2().equals(after.getDireccion2())) {
temp+="direccion2 = ?, ";
lista.add(after.getDireccion2());
}
if (!before.getCiudad().equals(after.getCiudad())) {
temp+="ciudad = ?, ";
lista.add(after.getCiudad());
}
if (!before.getEstado().equals(after.getEstado())) {
temp+="estado = ?, ";
lista.add(after.getEstado());
}
if (!before.getOperacion().equals(after.getOperacion())) {
temp+="operacion = ?, ";
lista.add(after.getOperacion());
}
if (!before.getDepartamento().equals(after.getDepartamento())) {
temp+="departamento = ?, ";
lista.add(after.getDepartamento());
}
if (!before.getJefe().equals(after.getJefe())) {
temp+="jefe = ?, ";
lista.add(after.getJefe());
}
if (!before.getTelefono().equals(after.getTelefono())) {
temp+="telefono = ?, ";
lista.add(after.getTelefono());
}
if (!before.getExt().equals(after.getExt())) {
temp+="ext = ?, ";
lista.add(after.getExt());
}
if (!before.getCelular().equals(after.getCelular())) {
temp+="celular = ?, ";
lista.add(after.getCelular());
}
if (!before.getId_nextel().equals(after.getId_nextel())) {
temp+="id_nextel = ?, ";
lista.add(after.getId_nextel());
}
if (!before.getEmail().equals(after.getEmail())) {
temp+="email = ?, ";
lista.add(after.getEmail());
}
if (!before.getField15().equals(after.getField15())) {
temp+="field15 = ?, ";
lista.add(after.getField15());
}
if (before.getUltima_alerta()!= after.getUltima_alerta() ) {
temp+="ultima_alerta = ?, ";
lista.add(after.getUltima_alerta());
}
if (before.getGrp_seguridad()!= after.getGrp_seguridad() ) {
temp+="grp_seguridad = ?, ";
lista.add(after.getGrp_seguridad());
}
if (before.getSolo_mensajes()!= after.getSolo_mensajes() ) {
temp+="solo_mensajes = ?, ";
lista.add(after.getSolo_mensajes());
}
if (!before.getTipo_referencia().equals(after.getTipo_referencia())) {
temp+="tipo_referencia = ?, ";
lista.add(after.getTipo_referencia());
}
        // If no column differed, temp still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing ", " (two characters) is cut off, and the id is bound
        // last for the WHERE clause.
        if (!temp.equals("UPDATE webmexic_monitor.monitoristas SET ")) {
        	temp=temp.substring(0, temp.length()-2);
        	temp+=" WHERE id = ?";
        	lista.add(after.getId());
        	return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
