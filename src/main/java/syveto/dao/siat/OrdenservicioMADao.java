package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.OrdenservicioMA;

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
import java.util.Objects;
import java.util.logging.Level;

/**  La clase Dao genera las sentencias SQL necesarias para el manejo de persistencia a BD del objeto
*  y con todos los generadores se convierte un ResultSet a un objeto del modelo correspondiente.
*  (típico objeto del patrón DAO) de la tabla/vista "ordenservicio" de la base de datos "siat".
*
*  @see OrdenservicioMA
*
*  @see ModelMap
*
*  @see Join 
 */

public class OrdenservicioMADao implements GenericDao<OrdenservicioMA>{

    /**
     * Supplies a new connection on each call. Every method closes its connection in finally.
     */
    protected Persistencia persistencia;
    //Contiene la representación en SQL de la última consulta ejecutada con el Dao
    protected String lastQuery = "";
    protected String server;

    /**
     * Suffix appended to "ordenservicio" to pick the physical table. It is null until setTabla is
     * called.
     */
    protected String tabla;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ordenservicio#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.ordenservicio#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.ordenservicio#&tabla&# WHERE idordenservicio = ? ";
    private static final String INSERT = "INSERT INTO siat.ordenservicio#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.ordenservicio#&tabla&# WHERE idordenservicio = ? ";
    private static final String UPDATE = "UPDATE siat.ordenservicio#&tabla&# SET folio = ?, tipoorden = ?, unidad = ?, idtipounidad = ?, idoperador = ?, numeroserie = ?, "
            + "modelo = ?, kilometraje = ?, dias = ?, clave_socio = ?, idpersonal = ?, idautorizo = ?, fecha = ?, "
            + "hora = ?, estatus = ?, fechafin = ?, horafin = ?, observaciones = ?, costomo = ?, costoma = ?, ivama = ?, "
            + "facturada = ?, folioorden = ?, accidentado = ?, cargoa = ?, idoficina = ?, idtaller = ?, aplicaservextra = ?, idremolqueactual = ?, idtractoactual = ? "
            + "WHERE idordenservicio = ?";


    /**** PERSISTENCIA *******************************************************************
     *
     ************************************************************************************/
    
    /**Este constructor es necesario para poder conectarse a los diferentes tipos de servidores
    * donde esta el schema siat que es con el cual se conecta este objeto.
    * 
    *  @param persistencia 
    * @param server 
    */    
    
    @Inject
    public OrdenservicioMADao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }


    
    //Getters & Setters
    
    /**Getter de la última consulta SQL armada con el Dao
     * 
     * @return 
     */    
    public String getLastQuery() {
        return lastQuery;
    }
    /**Permite utilizar un tabla virtual, tomando las tablas con el nombre + la extencion indicada.
     * 
     * @param sufijo 
     */
    public void setTabla(String sufijo) {
        // An empty or null suffix is stored as the literal "NULL", so statements then target
        // siat.ordenservicioNULL. tabla is never left null once this has been called.
        if (sufijo != null && !sufijo.equals("")) {
            this.tabla = sufijo;
        } else {
            this.tabla = "NULL";
        }
    }
    
    /*********** CRUD **********************************************************************************************************/

    /**Inserta un nuevo objeto "OrdenservicioMA" en la base de datos.
     * @param o POJO/DOMAIN con los valores del objeto a insertar
     * @return el número de registros insertados o -1 si hubo un error
     */    
    @Override
    public long create(OrdenservicioMA o) {
        // tabla starts as null after construction, so setTabla must be called before any
        // table-bound operation. findBy(cb, jb) and getCurrentDate do not need it.
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            // replaceFirst treats the suffix as a regex replacement, so a '$' or '\' in tabla
            // changes the result or throws. With tabla "X1" the statement targets
            // siat.ordenservicioX1.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
              // INSERT has no column list. The 31 values must follow the column order of the table
              // exactly, and adding or moving a column requires changing both this list and the 31
              // placeholders.
              pp.setInt(i++, o.getIdordenservicio());
              pp.setString(i++, o.getFolio());
              pp.setInt(i++, o.getTipoorden());
              pp.setInt(i++, o.getUnidad());
              pp.setInt(i++, o.getIdtipounidad());
              pp.setInt(i++, o.getIdoperador());
              pp.setString(i++, o.getNumeroserie());
              pp.setInt(i++, o.getModelo());
              pp.setDouble(i++, o.getKilometraje());
              pp.setInt(i++, o.getDias());
              pp.setInt(i++, o.getClave_socio());
              pp.setInt(i++, o.getIdpersonal());
              pp.setInt(i++, o.getIdautorizo());
              pp.setDate(i++, o.getFecha() != null? new java.sql.Date(o.getFecha().getTime()) : null);
              pp.setTime(i++, o.getHora() != null? new java.sql.Time(o.getHora().getTime()) : null);
              pp.setInt(i++, o.getEstatus());
              pp.setDate(i++, o.getFechafin() != null? new java.sql.Date(o.getFechafin().getTime()) : null);
              pp.setTime(i++, o.getHorafin() != null? new java.sql.Time(o.getHorafin().getTime()) : null);
              pp.setString(i++, o.getObservaciones());
              pp.setDouble(i++, o.getCostomo());
              pp.setDouble(i++, o.getCostoma());
              pp.setDouble(i++, o.getIvama());
              pp.setInt(i++, o.getFacturada());
              pp.setString(i++, o.getFolioorden());
              pp.setInt(i++, o.getAccidentado());
              pp.setString(i++, o.getCargoa());
              pp.setString(i++, o.getIdoficina());
              pp.setInt(i++, o.getIdtaller());
              pp.setInt(i++, o.getAplicaservextra());
              pp.setInt(i++, o.getIdremolqueactual());
              pp.setInt(i++, o.getIdtractoactual());              
            // The logged text is rebuilt from the same template and parameters, so a failure while
            // executing is logged with the values that were bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key.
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

    /** Edita un objeto en la base de datos
    * @param obj POJO/DOMAIN con los valores del objeto a editar
    * @return el número de registros editados, o -1 si no existe o hubo un error
     */
    @Override
    public int edit(OrdenservicioMA obj) {
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // The row is read first, both to confirm it exists and to diff against it. If it is
        // missing, or the read fails, nothing is executed and -1 is returned. find also resets
        // lastQuery and uses a separate connection.
        OrdenservicioMA original = find(obj);
        if( original != null ){
            OrdenservicioMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                  // The order follows UPDATE: 30 SET columns, and then the id that fills the WHERE
                  // placeholder last.
                  pp.setString(i++, o.getFolio());
                  pp.setInt(i++, o.getTipoorden());
                  pp.setInt(i++, o.getUnidad());
                  pp.setInt(i++, o.getIdtipounidad());
                  pp.setInt(i++, o.getIdoperador());
                  pp.setString(i++, o.getNumeroserie());
                  pp.setInt(i++, o.getModelo());
                  pp.setDouble(i++, o.getKilometraje());
                  pp.setInt(i++, o.getDias());
                  pp.setInt(i++, o.getClave_socio());
                  pp.setInt(i++, o.getIdpersonal());
                  pp.setInt(i++, o.getIdautorizo());                  
                  pp.setDate(i++, o.getFecha() != null? new java.sql.Date(o.getFecha().getTime()) : null);
                  pp.setTime(i++, o.getHora() != null? new java.sql.Time(o.getHora().getTime()) : null);
                  pp.setInt(i++, o.getEstatus());
                  pp.setDate(i++, o.getFechafin() != null? new java.sql.Date(o.getFechafin().getTime()) : null);
                  pp.setTime(i++, o.getHorafin() != null? new java.sql.Time(o.getHorafin().getTime()) : null);
                  pp.setString(i++, o.getObservaciones());
                  pp.setDouble(i++, o.getCostomo());
                  pp.setDouble(i++, o.getCostoma());
                  pp.setDouble(i++, o.getIvama());
                  pp.setInt(i++, o.getFacturada());
                  pp.setString(i++, o.getFolioorden());
                  pp.setInt(i++, o.getAccidentado());
                  pp.setString(i++, o.getCargoa());
                  pp.setString(i++, o.getIdoficina());
                  pp.setInt(i++, o.getIdtaller());
                  pp.setInt(i++, o.getAplicaservextra());
                  pp.setInt(i++, o.getIdremolqueactual());
                  pp.setInt(i++, o.getIdtractoactual());
                  pp.setInt(i++, o.getIdordenservicio());                  
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery always holds the shortened statement. That statement is "" when no
                // field changed.
                if( key >= 0 ) lastQuery = getShortUpdate(original , o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else return -1;
    }

    /**Elimina un objeto en la base de datos
     * @param o POJO/DOMAIN con los valores del objeto a eliminar
    * @return el número de registros eliminados, o -1 si hubo un error
     */
    @Override
    public int remove(OrdenservicioMA o) {
        // Deletes by id only. The other fields of the argument are ignored, and 0 means no row had
        // that id.
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
              pp.setInt(i++, o.getIdordenservicio());              
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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

    /**Busca una orden de servicio por el id
     * @param o POJO/DOMAIN con los valores para realizar la búsqueda
     * @return valor buscado o null si no lo encontró o hubo un error
     * @see OrdenservicioMA
     */
    @Override
    public OrdenservicioMA find(OrdenservicioMA o) {
        // Only the id of the argument is used. The row found is returned as a new object, and the
        // argument is not modified.
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
              pp.setInt(i++, o.getIdordenservicio());              
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. Any further rows with the same id are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    

    /**Busca una lista de ModelMap de acuerdo a una lista de condiciones WHERE
     * @param cb Contiene todo el criterio que especificara la consulta
     * @param jb Es la forma en que estará modelada la consulta
     * @return ModelMap con las llaves de acuerdo al Join especificado, null si hubo un error
     */
    @Override
    public  List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // A null JoinBuilder gives an empty list without touching the database. A failure during
        // the query gives null, so callers must tell null apart from empty.
        if( jb == null ) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        // The logged text always contains " WHERE ", even for an empty value list.
                        // With a null value list only the criteria is appended.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
                    if (mm!= null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }    

    /**Busca una lista de ordenservicioMA de acuerdo a una lista de condiciones WHERE
     * @param cb Contiene todo el criterio que especificara la consulta
     * @return Lista con todas las coincidencias a la consulta, o null si hubo un error
     */
    @Override
    public  List<OrdenservicioMA> findBy(CriteriaBuilder cb){
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        OrdenservicioMA o = null;
        List<OrdenservicioMA> list = new ArrayList<OrdenservicioMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try {
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // Reached with an empty list when no rows match. null is returned only after an
            // SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }    

    /** Obtiene todos los OrdenservicioMA en la base de datos
     * @return Lista con todos los OrdenservicioMA en la base de datos, o null si ocurrió un error
     */
    @Override
    public List<OrdenservicioMA> findAll() {
        // A null criteria selects every row of the suffixed table.
        return findBy(null);
    }    

    /**Obtiene la cantidad de registro en BD aplicando un criterio especifico
     * @param cb CriteriaQuyerBuilder que contiene los criterios de la consulta
     * @param query consulta con la cual se obtiene el conteo
     * @return Numero de registros en la base de datos
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        if( this.tabla == null ) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
            try {
                try {
                    if (cb == null) {
                        ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
                    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                    }
                    int i = 1;

                    if (cb != null) {
                        if (cb.getValuesList() != null) {
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        } else {
                            lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                        }
                    } else {
                        lastQuery = query.replaceFirst("#&tabla&#", tabla);
                    }
                    rs = ps.executeQuery();
                    // The count comes from the first column of the first row. With no row the
                    // result is 0, and after an SQLException it is -1.
                    if (rs.next()) {
                        rows = rs.getInt(1);
                    }
                    return rows;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    /**Obtiene la cantidad de registro en la tabla acuerdo a un criterio especificado
     * @param cb CriteriaQuyerBuilder que contiene los criterios de la consulta
     * @return Numero de registros en la base de datos
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT gives "SELECT COUNT(*) FROM siat.ordenservicio" plus the suffix, with the
        // WHERE rule of the three-argument overload.
        return getCount(cb, GET_COUNT);
    }

    /**Obtiene la cantidad de registro en la tabla
     * @return Numero de registros en la base de datos
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**Obtiene la fecha y hora actuales en BD
     * @return Fecha actual o null si hubo un error
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the server clock, not the local one, and needs no table suffix.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp is a subclass of java.util.Date, so it is returned as it is. An
                // SQLException gives null.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;        
    }    

    /**Genera un OrdenservicioMA con el formato del objeto con el que trabaja, recibiendo un ResultSet
     * 
    * @param rs Result Set con los valores obtenidos
    * @return OrdenservicioMA con los valores obtenidos o null
    */
    @Override
    public OrdenservicioMA getEntityFromRS(ResultSet rs) throws SQLException {
        OrdenservicioMA o = null;
        if (rs != null) {
            o = new OrdenservicioMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setFolio(rs.getString("folio"));
            o.setTipoorden(rs.getInt("tipoorden"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNumeroserie(rs.getString("numeroserie"));
            o.setModelo(rs.getInt("modelo"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setDias(rs.getInt("dias"));
            o.setClave_socio(rs.getInt("clave_socio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setCostomo(rs.getDouble("costomo"));
            o.setCostoma(rs.getDouble("costoma"));
            o.setIvama(rs.getDouble("ivama"));
            o.setFacturada(rs.getInt("facturada"));
            o.setFolioorden(rs.getString("folioorden"));
            o.setAccidentado(rs.getInt("accidentado"));
            o.setCargoa(rs.getString("cargoa"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdtaller(rs.getInt("idtaller"));
            o.setAplicaservextra(rs.getInt("aplicaservextra"));
            o.setIdremolqueactual(rs.getInt("idremolqueactual"));
            o.setIdtractoactual(rs.getInt("idtractoactual"));
            
            return o;
        } else {
            return null;
        }        
    }

    /**Genera un ModelMap (con OrdenservicioMA) recibiendo un ResultSet y un
     * iterador con las especificaciones del modelamiento
     * 
    * @param rs Result Set con los valores obtenidos
    * @param index Posicion del cursor de ResultSet
    * @param join Iterador con el mapa de modelos a colocar
    * @param actual es el actual join
    * @return ModelMap con el mapa de objetos ya modelados
    * @see ModelMap
    * @see Join
    * @see OrdenservicioMA
    * @throws java.sql.SQLException
    * @throws java.lang.InstantiationException
    * @throws java.lang.IllegalAccessException
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        OrdenservicioMA o = null;


        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this level takes the first Join from the
            // iterator for its own alias. Deeper levels receive their Join as actual and do not
            // take another one.
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                  Join j = join.next();
                  alias = j.getAlias();
            }

            o = new OrdenservicioMA();
            // Columns are read by the label "alias.column", never by position, so the query built
            // from the JoinBuilder must expose every column under that label. index is only
            // counted up here and handed to the next dao.
            o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));index++;
            o.setFolio(rs.getString(alias+".folio"));index++;
            o.setTipoorden(rs.getInt(alias+".tipoorden"));index++;
            o.setUnidad(rs.getInt(alias+".unidad"));index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));index++;
            o.setNumeroserie(rs.getString(alias+".numeroserie"));index++;
            o.setModelo(rs.getInt(alias+".modelo"));index++;
            o.setKilometraje(rs.getDouble(alias+".kilometraje"));index++;
            o.setDias(rs.getInt(alias+".dias"));index++;
            o.setClave_socio(rs.getInt(alias+".clave_socio"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setIdautorizo(rs.getInt(alias+".idautorizo"));index++;
            o.setFecha(rs.getDate(alias+".fecha"));index++;
            o.setHora(rs.getTime(alias+".hora"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;
            o.setFechafin(rs.getDate(alias+".fechafin"));index++;
            o.setHorafin(rs.getTime(alias+".horafin"));index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));index++;
            o.setCostomo(rs.getDouble(alias+".costomo"));index++;
            o.setCostoma(rs.getDouble(alias+".costoma"));index++;
            o.setIvama(rs.getDouble(alias+".ivama"));index++;
            o.setFacturada(rs.getInt(alias+".facturada"));index++;
            o.setFolioorden(rs.getString(alias+".folioorden"));index++;
            o.setAccidentado(rs.getInt(alias+".accidentado"));index++;
            o.setCargoa(rs.getString(alias+".cargoa"));index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));index++;
            o.setIdtaller(rs.getInt(alias+".idtaller"));index++;
            o.setAplicaservextra(rs.getInt(alias+".aplicaservextra"));index++;
            o.setIdremolqueactual(rs.getInt(alias+".idremolqueactual"));index++;
            o.setIdtractoactual(rs.getInt(alias+".idtractoactual"));index++;

               
            
                // The Join iterator is shared across the whole chain. Each dao takes the next
                // Join, so the iterator must hold one Join per model, in the order of the columns.
                // The last dao in the chain creates the ModelMap, and each level adds its own
                // model as the recursion returns.
                GenericDao dao;
                if(join.hasNext()){
                  Join j = join.next();
                  // A Join with no dao class throws here. findBy(cb, jb) catches it, logs it and
                  // returns null.
                  if(j.getDao()!=null)dao=(GenericDao)(InjectorContainer.getInject()).getInstance(j.getDao());
                        else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                  mc = dao.getMapFromRS(rs, index,join,j);

               }else{
                    mc = new ModelMap(new HashMap());
               }                

              mc.addModel(alias, o);
        }
        return mc;          
    }

    
    
    /*** Instrucctions **********************************************************************************************************/


    /**Genera una sentencia UPDATE en SQL enfocado solo en los campos de POJO afectados comparandolo con otro POJO
     * 
     * @param o POJO/DOMAIN Original antes de editar se usa para identificar a el registro a editar y a los valores originales
     * @param n POJO/DOMAIN con los nuevos valores que tomara el registro
     * @return String con la sentencia en SQL, o cadena vacía si no hubo cambios
     */

    private String getShortUpdate(OrdenservicioMA o, OrdenservicioMA n) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // The table name is built by plain concatenation here, not by the placeholder. It must
        // give the same name that the statements in this class use.
        String temp = "UPDATE siat.ordenservicio"+tabla+" SET ";

        // Primitive fields are compared with != and strings with Objects.equals, so null and
        // non-null strings count as a change.
        if (o.getIdordenservicio() != n.getIdordenservicio()) {
            temp+=  "idordenservicio = ?, ";
            lista.add(n.getIdordenservicio());
        }

        if (!Objects.equals(o.getFolio(), n.getFolio() ) ) {
            temp+=  "folio = ?, ";
            lista.add(n.getFolio());
        }

        if (o.getTipoorden() != n.getTipoorden()) {
            temp+=  "tipoorden = ?, ";
            lista.add(n.getTipoorden());
        }

        if (o.getUnidad() != n.getUnidad()) {
            temp+=  "unidad = ?, ";
            lista.add(n.getUnidad());
        }

        if (o.getIdtipounidad() != n.getIdtipounidad()) {
            temp+=  "idtipounidad = ?, ";
            lista.add(n.getIdtipounidad());
        }

        if (o.getIdoperador() != n.getIdoperador()) {
            temp+=  "idoperador = ?, ";
            lista.add(n.getIdoperador());
        }

        if (!Objects.equals(o.getNumeroserie(), n.getNumeroserie() ) ) {
            temp+=  "numeroserie = ?, ";
            lista.add(n.getNumeroserie());
        }

        if (o.getModelo() != n.getModelo()) {
            temp+=  "modelo = ?, ";
            lista.add(n.getModelo());
        }

        if (o.getKilometraje() != n.getKilometraje()) {
            temp+=  "kilometraje = ?, ";
            lista.add(n.getKilometraje());
        }

        if (o.getDias() != n.getDias()) {
            temp+=  "dias = ?, ";
            lista.add(n.getDias());
        }

        if (o.getClave_socio() != n.getClave_socio()) {
            temp+=  "clave_socio = ?, ";
            lista.add(n.getClave_socio());
        }

        if (o.getIdpersonal() != n.getIdpersonal()) {
            temp+=  "idpersonal = ?, ";
            lista.add(n.getIdpersonal());
        }

        if (o.getIdautorizo() != n.getIdautorizo()) {
            temp+=  "idautorizo = ?, ";
            lista.add(n.getIdautorizo());
        }

        // The two branches together mark a change when exactly one side is null or when both are
        // non-null and not equal. Two nulls compare as the same reference and add nothing. The
        // same pattern is used for hora, fechafin and horafin.
        if ((o.getFecha() != null && !o.getFecha().equals( n.getFecha())) ) {
            temp+=  "fecha = ?, ";
            lista.add(n.getFecha());
        }
        else if (o.getFecha() != n.getFecha() && (o.getFecha() == null || n.getFecha() == null) ) {
            temp+=  "fecha = ?, ";
            lista.add(n.getFecha());
        }

        if ((o.getHora() != null && !o.getHora().equals( n.getHora())) ) {
            temp+=  "hora = ?, ";
            lista.add(n.getHora());
        }
        else if (o.getHora() != n.getHora() && (o.getHora() == null || n.getHora() == null) ) {
            temp+=  "hora = ?, ";
            lista.add(n.getHora());
        }

        if (o.getEstatus() != n.getEstatus()) {
            temp+=  "estatus = ?, ";
            lista.add(n.getEstatus());
        }

        if ((o.getFechafin() != null && !o.getFechafin().equals( n.getFechafin())) ) {
            temp+=  "fechafin = ?, ";
            lista.add(n.getFechafin());
        }
        else if (o.getFechafin() != n.getFechafin() && (o.getFechafin() == null || n.getFechafin() == null) ) {
            temp+=  "fechafin = ?, ";
            lista.add(n.getFechafin());
        }

        if ((o.getHorafin() != null && !o.getHorafin().equals( n.getHorafin())) ) {
            temp+=  "horafin = ?, ";
            lista.add(n.getHorafin());
        }
        else if (o.getHorafin() != n.getHorafin() && (o.getHorafin() == null || n.getHorafin() == null) ) {
            temp+=  "horafin = ?, ";
            lista.add(n.getHorafin());
        }

        if (!Objects.equals(o.getObservaciones(), n.getObservaciones() ) ) {
            temp+=  "observaciones = ?, ";
            lista.add(n.getObservaciones());
        }

        if (o.getCostomo() != n.getCostomo()) {
            temp+=  "costomo = ?, ";
            lista.add(n.getCostomo());
        }

        if (o.getCostoma() != n.getCostoma()) {
            temp+=  "costoma = ?, ";
            lista.add(n.getCostoma());
        }

        if (o.getIvama() != n.getIvama()) {
            temp+=  "ivama = ?, ";
            lista.add(n.getIvama());
        }

        if (o.getFacturada() != n.getFacturada()) {
            temp+=  "facturada = ?, ";
            lista.add(n.getFacturada());
        }

        if (!Objects.equals(o.getFolioorden(), n.getFolioorden() ) ) {
            temp+=  "folioorden = ?, ";
            lista.add(n.getFolioorden());
        }

        if (o.getAccidentado() != n.getAccidentado()) {
            temp+=  "accidentado = ?, ";
            lista.add(n.getAccidentado());
        }

        if (!Objects.equals(o.getCargoa(), n.getCargoa() ) ) {
            temp+=  "cargoa = ?, ";
            lista.add(n.getCargoa());
        }

        if (!Objects.equals(o.getIdoficina(), n.getIdoficina() ) ) {
            temp+=  "idoficina = ?, ";
            lista.add(n.getIdoficina());
        }

        if (o.getIdtaller() != n.getIdtaller()) {
            temp+=  "idtaller = ?, ";
            lista.add(n.getIdtaller());
        }

        if (o.getAplicaservextra() != n.getAplicaservextra()) {
            temp+=  "aplicaservextra = ?, ";
            lista.add(n.getAplicaservextra());
        }

        if (o.getIdremolqueactual() != n.getIdremolqueactual()) {
            temp+=  "idremolqueactual = ?, ";
            lista.add(n.getIdremolqueactual());
        }

        if (o.getIdtractoactual() != n.getIdtractoactual()) {
            temp+=  "idtractoactual = ?, ";
            lista.add(n.getIdtractoactual());
        }
        // The statement is only used for logging through lastQuery and is never executed. Cutting
        // the last two characters removes the trailing ", " of the last SET item. For example,
        // "...SET folio = ?, " becomes "...SET folio = ?" before the WHERE is added.
        if( !temp.equals("UPDATE siat.ordenservicio"+tabla+" SET ")){
            temp = temp.substring(0 , temp.length()-2);
            temp+= " WHERE idordenservicio = ?";
            // The WHERE uses the id of the new object. If the id itself changed, the logged
            // statement points at the new id, not the stored one.
            lista.add( n.getIdordenservicio());
            return DBUtils.getQueryFromprepareStatement(temp , lista);
        }
        else return "";
    }    
}
