package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Valescanceladosconmotivo;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ValescanceladosconmotivoDao implements GenericDao<Valescanceladosconmotivo>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement with its values bound, for the error log and for
     * callers. Most methods reset it at their start.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.valescanceladosconmotivo";
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.valescanceladosconmotivo";
    
    private final static String FIND_BY_ID = FIND_BY_BASE +
                                             " WHERE idvalescanceladosconmotivo = ? ";
    
    /**
     * The VALUES list is positional, so the five parameters in create must follow the table's
     * column order: id, folio, reason, staff and date.
     */
    private final static String INSERT = "INSERT INTO monitoreo.valescanceladosconmotivo VALUES (?,?,?,?,?)";
    
    private final static String DELETE = "DELETE FROM monitoreo.valescanceladosconmotivo " +
                                             "WHERE idvalescanceladosconmotivo = ? ";
    
    private final static String UPDATE = "UPDATE monitoreo.valescanceladosconmotivo SET " +
                                         "folio_viaje = ?, idmotivocancelacion = ?, idpersonal = ?, " +
                                         "fecha_cancelada = ? " +
                                         "WHERE idvalescanceladosconmotivo = ?";
    
    /**
     * Each method opens its own connection to the injected server and closes it in finally. No
     * connection is held between calls.
     */
    @Inject
    public ValescanceladosconmotivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
    * Crea en la base de datos un registro a partir de los datos del 
    * objeto proporcionado.
    * @param o Objeto con la información del registro a insertar.
    * @return numero de registros insertados, -1 en caso de error
    */
    public long create(Valescanceladosconmotivo o) {           
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;            
            pp.setInt(i++, o.getIdvalescanceladosconmotivo());
            pp.setString(i++, o.getFolio_viaje());
            pp.setInt(i++, o.getIdmotivocancelacion());
            pp.setInt(i++, o.getIdpersonal());
            // Bound as an SQL DATE, so only the day part of the cancellation date is sent. A null
            // date is stored as NULL.
            pp.setDate(i++,(o.getFecha_cancelada() != null)?new Date(o.getFecha_cancelada().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Returns the row count reported by executeUpdate, not a generated key. It is -1 on
            // any SQLException.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
    * Edita en la base de datos el registro correspondiente a los datos
    * del objeto proporcionado.
    * @param obj Objeto con la información del registro a editar.
    * @return numero de registros modificados    
    */
    public int edit(Valescanceladosconmotivo obj) {
        lastQuery = "";
        
        // The row is loaded first so the log can show only the changed columns. A missing row, or
        // a failed lookup, returns -1 without running any UPDATE.
        Valescanceladosconmotivo original = this.find(obj);
        if (original != null){
            Valescanceladosconmotivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;            
                
                pp.setString(i++, o.getFolio_viaje());
                pp.setInt(i++, o.getIdmotivocancelacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++,(o.getFecha_cancelada() != null)?new Date(o.getFecha_cancelada().getTime()):null);
                // The id is bound last because it fills the WHERE placeholder that follows the
                // four SET columns.
                pp.setInt(i++, o.getIdvalescanceladosconmotivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery holds the short form with only the changed
                // columns. If nothing changed, it holds an empty string.
                if (key >= 0)
                    lastQuery = getShortUpdate(original,o);
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {            
            return -1;
        }
    }

    /**    
    * Elimina de la base de datos el registro correspondiente a los datos del objeto
    * proporcionado.
    * @param o Objeto con la información del registro a eliminar.
    * @return numero de registros eliminados
    */    
    public int remove(Valescanceladosconmotivo o)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdvalescanceladosconmotivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            key = ps.executeUpdate();            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
    * Obtiene de la base de datos el registro con los datos relacionados
    * al objeto proporcionado.
    * @param o Objeto con la información del registro a consultar
    * @return registro encontrado en la base de datos.    
    */
    public Valescanceladosconmotivo find(Valescanceladosconmotivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdvalescanceladosconmotivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }            
            o = getEntityFromRS(rs);            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**            
    * Obtiene de la base de datos los registros que cumplan con las relaciones,
    * joins o uniones proporcionados.
    * @param cb CriteriaBuilder con las reglas a utilizar.
    * @param jb JoinBuilder con las relaciones a utilizar.
    * @return lista de registros encontrados en la consulta a la base de datos.         
    */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list comes back. A database
        // error instead returns null.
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
            // WHERE is added only when the criteria carry values. With an empty or null value
            // list, the criteria text is appended as it is, so it must bring its own clause or be
            // empty.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            }
            int i = 1;                        
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() +  cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }                
            }            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        

    }

    /**    
    * Obtiene de la base de datos los registros que cumplan con las condiciones
    * proporcionados.
    * @param cb  CriteriaBuilder con las reglas a utilizar.    
    * @return lista de registros encontrados en la consulta a la base de datos.   
    */    
    public List<Valescanceladosconmotivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valescanceladosconmotivo o = null;
        List<Valescanceladosconmotivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
            }
            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }                
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs the bare SELECT over the whole table.
     */
    public List<Valescanceladosconmotivo> findAll() {
        return findBy(null);
    }

    /**    
    * Obtiene de la base de datos el número de registros que cumplan con las condiciones
    * proporcionadas y el query proporcionado como parámetro.
    * @param cb  CriteriaBuilder con las reglas a utilizar.    
    * @param query Query a usar.
    * @return Número de registros, en la consulta a la base de datos. 
    */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try { 
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
            }
            int i = 1;
                
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +  cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query +  cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**        
    * Obtiene de la base de datos el número de registros que cumplan con las condiciones
    * proporcionadas.
    * @param cb  CriteriaBuilder con las reglas a utilizar.    
    * @return Número de registros, en la consulta a la base de datos.        
    */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb,GET_COUNT);
    }

    public int getCount() {        
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de base de datos.
     * @return Fecha actual del servidor de base de datos.
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        String select = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(select);  
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }    
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, select,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**    
    * Convierte un objeto ResultSet en un objeto conocido.
    * @param rs ResultSet a formatear.
    * @return objeto creado a partir del ResultSet.    
    */    
    @Override
    public Valescanceladosconmotivo getEntityFromRS(ResultSet rs) throws java.sql.SQLException {
        // Columns are read by plain name, so this only fits result sets from this table without
        // aliases. A null ResultSet returns null.
        Valescanceladosconmotivo o = null;
        if (rs!=null){                 
            o = new Valescanceladosconmotivo();
            o.setIdvalescanceladosconmotivo(rs.getInt("idvalescanceladosconmotivo"));
            o.setFolio_viaje(rs.getString("folio_viaje"));
            o.setIdmotivocancelacion(rs.getInt("idmotivocancelacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha_cancelada(rs.getDate("fecha_cancelada"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one ModelMap per row by walking the join list recursively. Each level reads its own
     * columns as alias.column, hands the iterator to the next join's DAO and adds its model on the
     * way back. The result holds every joined model keyed by its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) 
            throws java.sql.SQLException, java.lang.InstantiationException, java.lang.IllegalAccessException {
        ModelMap mc = null;
        Valescanceladosconmotivo o = null;
        String alias = null;
        if (rs!=null && join!=null){
            // A caller further up the chain passes the join it consumed, so the alias comes from
            // there. Only the first call, with actual null, takes the alias from the iterator
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Valescanceladosconmotivo();
            o.setIdvalescanceladosconmotivo(rs.getInt(alias + "." + "idvalescanceladosconmotivo"));
            // Columns are read by name, so index only tracks position. It moves five places, one
            // per column of this table, before being handed to the next DAO.
            index++;
            o.setFolio_viaje(rs.getString(alias + "." + "folio_viaje"));
            index++;
            o.setIdmotivocancelacion(rs.getInt(alias + "." + "idmotivocancelacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFecha_cancelada(rs.getDate(alias + "." + "fecha_cancelada"));
            index++;
            // The iterator is shared across levels, so every next() here advances it for all later
            // DAOs in the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector by the class the Join names, so any Join
                // without a DAO class fails the whole row with a RuntimeException.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            } else {
                // The last level in the chain creates the map that every earlier level then adds
                // its model to.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);            
        }
        return mc;
    }    

    /**
    * Obtiene el comando update de sql necesario para actualizar el objeto original
    * y pasarlo a ser el objeto nuevo (después), generando un comando con las columnas
    * que sí cambiaron en el update.
    * @param before Objeto original.
    * @param after Objeto actualizado.
    * @return UPDATE query escrito en string.
    * @throws SQLException
    */
    private String getShortUpdate(Valescanceladosconmotivo before, Valescanceladosconmotivo after) throws SQLException {
        // Builds the update text for the log only and never executes it. It lists just the columns
        // whose values differ and binds the new values into the string.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.valescanceladosconmotivo SET ";        
        // The original was loaded by this same id in edit, so this branch does not fire from that
        // path.
        if (before.getIdvalescanceladosconmotivo()!= after.getIdvalescanceladosconmotivo()){
            temp += "idvalescanceladosconmotivo = ?, ";
            lista.add(after.getIdvalescanceladosconmotivo());
        }
        // The trip folio may be null on either side, so it is compared with the null-safe
        // Objects.equals. The int columns use a plain !=.
        if (!Objects.equals(before.getFolio_viaje(), after.getFolio_viaje())) {
            temp += "folio_viaje = ?, ";
            lista.add(after.getFolio_viaje());
        }
        if (before.getIdmotivocancelacion()!= after.getIdmotivocancelacion()){
            temp += "idmotivocancelacion = ?, ";
            lista.add(after.getIdmotivocancelacion());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a change to null.
        // The second covers null to non-null only. When both are null, neither branch adds the
        // column.
        if (before.getFecha_cancelada()!=null && !before.getFecha_cancelada().equals(after.getFecha_cancelada())) {
            temp += "fecha_cancelada = ?, ";
            lista.add(after.getFecha_cancelada());
        } else if (before.getFecha_cancelada() != after.getFecha_cancelada() && (before.getFecha_cancelada()==null || after.getFecha_cancelada()==null)) {
            temp += "fecha_cancelada = ?, ";
            lista.add(after.getFecha_cancelada());
        }
        // When no column changed, the SET list is empty and the result is an empty string.
        // Otherwise the trailing ", " is cut, two characters, before the WHERE is added.
        if (!temp.equals("UPDATE monitoreo.valescanceladosconmotivo SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idvalescanceladosconmotivo = ?";
            lista.add(after.getIdvalescanceladosconmotivo());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
    }
}
