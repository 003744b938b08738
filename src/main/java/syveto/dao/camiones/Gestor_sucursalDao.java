package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gestor_sucursal;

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
 * DAO for camiones.gestor_sucursal. Every method opens its own connection to server and closes it
 * in finally. SQL errors are logged and reported as -1 or null instead of being thrown. lastQuery
 * holds the last statement with its values filled in, for logging.
 */
public class Gestor_sucursalDao implements GenericDao<Gestor_sucursal> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gestor_sucursal";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gestor_sucursal";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.gestor_sucursal WHERE idgestor_sucursal = ? ";
    /**
     * This statement has no column list, so the eight values in create must be bound in the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.gestor_sucursal VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.gestor_sucursal WHERE idgestor_sucursal = ? ";
    /**
     * The key is the last placeholder, so edit binds the seven fields first and the id last.
     */
    private static final String UPDATE = "UPDATE camiones.gestor_sucursal SET idpersonal = ?, idsucursal_gestoria = ?, folio_gestor = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idgestor_sucursal = ?";


    /**
     * Constructor
     *
     * @param persistencia referencia a la instacia de persistencia para conexión a BD.
     * @param server referencia al nombre logico del recurso de bd.
     */
    @Inject
    public Gestor_sucursalDao(Persistencia persistencia, @Named("Server13") String server) {
        // lastQuery starts empty so getLastQuery never returns null before the first call.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;      
    }

    /**
     * Metodo para obtener el ultimo query utilizado en la base de datos.
     *
     * @return query del ultimo query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un registro del elemento indicado.
     *
     * @param e entidad donde los datos serviran para crear el nuevo registro.
     * @return cantidad de registros insertados, -1 en caso de error.
     */
    @Override
    public long create(Gestor_sucursal e) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, e.getIdgestor_sucursal());
            pp.setInt(i++, e.getIdpersonal());
            pp.setInt(i++, e.getIdsucursal_gestoria());
            pp.setString(i++, e.getFolio_gestor());
            pp.setInt(i++, e.getIdpersonalmod());
            // A missing date or time is passed as null instead of being dereferenced.
            pp.setDate(i++, e.getFechamod() != null ? new java.sql.Date(e.getFechamod().getTime()) : null);
            pp.setTime(i++, e.getHoramod() != null ? new java.sql.Time(e.getHoramod().getTime()) : null);
            pp.setInt(i++, e.getEstatus());
            // lastQuery is built before execution so a failed insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            // executeUpdate returns the number of rows inserted, not a generated key. The id must
            // already be set on e, for example from getMax().
            long key = ps.executeUpdate();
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

    /**
     * Edita el registro indicado.
     *
     * @param obj nuevo obj con datos para actualizar.
     * @return valor de cuantos objetos fueron afectados.
     */
    @Override
    public int edit(Gestor_sucursal obj) {
        // Variables de uso.
        lastQuery = "";
        int key;
        // Variable obtenida del registro original.
        Gestor_sucursal original = find(obj);
        // Si existe el objeto se continua.
        if (original != null) {
            Gestor_sucursal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsucursal_gestoria());
                pp.setString(i++, o.getFolio_gestor());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdgestor_sucursal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                
                key = ps.executeUpdate();
                // On success, lastQuery is replaced by a statement that lists only the changed
                // columns, or by an empty string if no column differed from the stored row.
                if (key >= 0) {                    
                    lastQuery = getShortUpdate(original, o);
                }                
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
        return -1;
    }

  
  
     /**
     * Elimina el registro relacionado con la llave primaria indicada.
     *
     * @param o entidad con la llave del registro a eliminar.
     * @return valor de cuantos objetos fueron eliminados.
     */
    @Override
    public int remove(Gestor_sucursal o) {
        //Variables de uso.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgestor_sucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

     /**
     * Obtiene el registro relacionado con la llave primaria indicada.
     *
     * @param o entidad con la llave del registro a buscar.
     * @return registro encontrado, nulo si no existe o hay algun error.
     */
    @Override
    public Gestor_sucursal find(Gestor_sucursal o) {
        // Inicializa variables.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Prepara query.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgestor_sucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            // Obtiene nuevos datos de variables.
            rs = ps.executeQuery();
            // Only the first matching row is used. The result is a new object, not the argument.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);            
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
     * Busca todos los registros de tipo {@link Gestor_sucursal Gestor_sucursal}
     * relacionados con los parametrso indicados.
     *
     * @param cb parametros para la construcción de la consulta.
     * @param jb join para la construcción de la consulta.
     * @return lista con los resultados encontrados, lista vacia en caso de no
     * haber resultados y nula cuando existe algun error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database.
        if (jb == null) {
            return new ArrayList();
        }
        // Inicializa variables.
        lastQuery = "";
        Iterator<Join> join;
        Join actual;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Prepara query.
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
            // Obtiene nuevos datos de variables.
            rs = ps.executeQuery();
            while (rs.next()) {
                // The join iterator is restarted for every row, so each row is read through the
                // full join chain from the first join.
                join = jb.getJoinList().iterator();
                actual = null;
                mm = getMapFromRS(rs, 1, join, actual);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Busca todos los registros de tipo
     * {@link Gestor_sucursal Gestor_sucursal} relacionados con la consulta
     * generada en los parametros indicados.
     *
     * @param cb parametros para la construcción de la consulta.
     * @return lista con los resultados de la consulta, lista vacia en caso de
     * no haber resultados o objeto nulo cuando existe algun error.
     */
    @Override
    public List<Gestor_sucursal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gestor_sucursal o = null;
        List<Gestor_sucursal> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Prepara query de forma correcta.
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
            // Obtiene nuevos datos de variables.
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
     * Este metodo obtiene todos los registros registrados en la tabla
     * gestor_sucursal.
     *
     * @return lista con todos los registros de la tabla gestor_sucursal.
     */
    @Override
    public List<Gestor_sucursal> findAll() {
        return findBy(null);
    }

    /**
     * Este metodo se encarga de obtener la cantidad de registros relacionados
     * con los criterios de busqueda indicados.
     *
     * @param cb criterios para busqueda de registros.
     * @param query query basico para realizar la busqueda.
     * @return cantidad de registros encontrados con los datos indicados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Prepara query de forma correcta.
            if (cb == null) {
                // query must return the count in its first column. With no row the result is 0,
                // and an SQLException gives -1.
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
            // Obtiene nuevos datos de variables.
            rs = ps.executeQuery();            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }    

    /**
     * Obtiene la cantidad de registros que coincide con los criterios indicados.
     *
     * @param cb criteriosde busqueda para la consulta.
     * @return cantidad de registros devueltos.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cantidad de registros de la tabla gestor_sucursal.
     *
     * @return cantidad de registros registrados.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del sistema.
     *
     * @return fecha actual del sistema.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Prepara query.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            // Obtiene nuevos datos de variables.
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }       
    }

    /**
     * Columns are read by name. JDBC getInt gives 0 for a SQL NULL. The method returns null only
     * when rs is null.
     */
    @Override
    public Gestor_sucursal getEntityFromRS(ResultSet rs) throws SQLException {
        Gestor_sucursal o = null;
        if (rs != null) {
            o = new Gestor_sucursal();
            o.setIdgestor_sucursal(rs.getInt("idgestor_sucursal"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdsucursal_gestoria(rs.getInt("idsucursal_gestoria"));
            o.setFolio_gestor(rs.getString("folio_gestor"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    
    /**
     * Builds one row of a joined query into a ModelMap. This entity's columns are read as
     * "alias.column", then the next join's DAO is called to read its part. The last DAO in the
     * chain creates the empty map, and each DAO adds its own model under its alias as the calls
     * return. index is moved past the eight columns read here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gestor_sucursal o = null;
        if(rs != null && join != null){   
            GenericDao dao;
            String alias = null;
            // When another DAO calls this method, actual is the join it already took from the
            // iterator, so its alias is used and the iterator is not moved. When actual is null,
            // this is the first entity of the row and the alias comes from the first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Gestor_sucursal();
            o.setIdgestor_sucursal(rs.getInt(alias+".idgestor_sucursal")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setIdsucursal_gestoria(rs.getInt(alias+".idsucursal_gestoria")); index++;
            o.setFolio_gestor(rs.getString(alias+".folio_gestor")); index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            o.setEstatus(rs.getInt(alias+".estatus")); index++;
            // Delega al dao del siguiente join para armar el resto del mapa.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO comes from the injector, and it keeps using the same
                // iterator, so the joins are used up in the order JoinBuilder lists them.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }        
        return mc;
    }
       
    /**
     * Metodo para crear la SQL en base a los cambios realizados al objeto.
     *
     * @param before referencia al objeto antes de cambios.
     * @param after referencia al objeto con cambios.
     * @return query deparametros utilizados para actualizar el registro.
     */
    private String getShortUpdate(Gestor_sucursal before, Gestor_sucursal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.gestor_sucursal SET ";                 
        if (before.getIdgestor_sucursal()!= after.getIdgestor_sucursal()) {
            temp +=  "idgestor_sucursal = ?, ";
            lista.add(after.getIdgestor_sucursal());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp +=  "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }        
        if (before.getIdsucursal_gestoria()!= after.getIdsucursal_gestoria()) {
            temp +=  "idsucursal_gestoria = ?, ";
            lista.add(after.getIdsucursal_gestoria());
        }  
        if (!before.getFolio_gestor().equals(after.getFolio_gestor())) {
            temp +=  "folio_gestor = ?, ";
            lista.add(after.getFolio_gestor());
        }        
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // value of null. The second branch covers a stored null replaced by a value. Two nulls are
        // not counted as a change.
        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp +=  "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp +=  "fechamod = ?, ";
            lista.add(after.getFechamod());
        }   
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp +=  "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp +=  "horamod = ?, ";
            lista.add(after.getHoramod());
        }  
        if (before.getEstatus()!= after.getEstatus()) {
            temp +=  "estatus = ?, ";
            lista.add(after.getEstatus());
        }        
        // If nothing changed, the method returns an empty string. Otherwise the last ", " is cut
        // off and the key is bound last. For example, "SET idpersonal = ?, estatus = ?, " becomes
        // "SET idpersonal = ?, estatus = ? WHERE idgestor_sucursal = ?".
        if (!temp.equals("UPDATE camiones.gestor_sucursal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgestor_sucursal = ?";
            lista.add(after.getIdgestor_sucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
  /**
   * Obtiene el siguiente id disponible para la tabla gestor_sucursal.
   *
   * @return id maximo mas uno, 0 en caso de error.
   */
  public int getMax(){
        int idgestor_sucursal = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // MAX is null on an empty table and is mapped to 0, so the first id is 1. If the
            // current maximum is 41, this returns 42. Any error returns 0.
            ps = conn.prepareStatement("select if(max(idgestor_sucursal) is null, 0, max(idgestor_sucursal)) idregistro from camiones.gestor_sucursal");
            rs = ps.executeQuery();
            while (rs.next()) {
                idgestor_sucursal = rs.getInt("idregistro") + 1;
            }
        } catch (Exception e) {
            idgestor_sucursal = 0;
            return idgestor_sucursal;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idgestor_sucursal;
    }
}
