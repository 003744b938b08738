package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Bultoconincidencia;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Genera el DAO para un objeto de tipo Bultoconincidencia.
 */
public class BultoconincidenciaDao implements GenericDao<Bultoconincidencia> {

    /**
     * Objeto que genera las conexiones.
     */
    protected Persistencia persistencia;    
    
    /**
     * Server donde se encuentra la tabla.
     */
    protected String server;    
    
    /**
     * Ultimo query que se ejecuto.
     */
    protected String lastQuery = "";
    
    /**
     * Query para obtener el total de registros.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.bultoconincidencia";
    
    /**
     * Query base para hacer una busqueda con un criterio.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.bultoconincidencia";
    
    /**
     * Query para obtener un objeto de tipo Bultoconincidencia por su Llave primaria.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.bultoconincidencia WHERE folioincidencia_almacen = ? AND etiqueta = ? ";

    /**
     * Query para insertar un registro en la tabla de Bultoconincidencia.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.bultoconincidencia VALUES (?,?,?,?,?,?)";
    
    /**
     * Query para eliminar un regitro en la tabla de Bultoconincidencia.
     */
    private static final String DELETE = "DELETE FROM seguromercancias.bultoconincidencia WHERE folioincidencia_almacen = ? AND etiqueta = ? ";
    
    /**
     * Query para actualizar los datos de un objeto de tipo Bultoconincidencia.
     */
    private static final String UPDATE = "UPDATE seguromercancias.bultoconincidencia SET cla_talon = ?, motivo_incidencia = ?, tipo_incidencia = ?, estatus = ? WHERE folioincidencia_almacen = ? AND etiqueta = ?";
    
    /**
     * Crea el objeto Dao.
     * @param persistencia 
     * @param server 
     */
    @Inject
    public BultoconincidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        // Every method passes this server to persistencia.connect, and each call opens and closes
        // its own connection.
        this.server = server;
    }
    
    /**
     * @return El ultimo query ejecutado.
     */
    public String getLastQuery() {
        // lastQuery is instance state that every call resets, so it reflects only the most recent
        // call made on this DAO instance.
        return lastQuery;
    }
   
   /**
    * Hace un insert del objeto.
    * @param o 
    * @return -1 si existe algun error, en caso contrario retorna los registros afectados
    */
    @Override
    public long create(Bultoconincidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            ps = conn.prepareStatement( INSERT );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
       
                    // INSERT names no columns, so these six setters must follow the table's column
                    // order: folioincidencia_almacen, cla_talon, etiqueta, motivo_incidencia,
                    // tipo_incidencia, estatus. Adding a column to the table, or reordering these
                    // calls, shifts every value into the wrong column.
                    pp.setString( i++, o.getFolioincidencia_almacen());                       
        
                    pp.setString( i++, o.getCla_talon());                       
        
                    pp.setInt( i++, o.getEtiqueta());                       
        
                    pp.setInt( i++, o.getMotivo_incidencia());                       
        
                    pp.setInt( i++, o.getTipo_incidencia());                       
        
                    pp.setInt( i++, o.getEstatus());                       
        
            // The SQL with its values is stored before executing so the error log below can print
            // the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so a
            // successful call gives 1 and a failed one gives -1.
            long key = ps.executeUpdate();
            return key;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {            
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
        
    }
    
    /**
     * Hace un update de los campos del objeto; en lastQuery queda solo lo que se modifico.
     * El objeto a modificar se obtiene con la llave primaria.
     * @param obj 
     * @return -1 si existe algun error, en caso contrario retorna los registros afectados
     */
    @Override
    public int edit(Bultoconincidencia obj) {
        lastQuery = "";
        // Reading the row first makes an update of a missing key return -1 without sending any
        // UPDATE. This call also overwrites lastQuery with its SELECT, which the lines below
        // replace.
        Bultoconincidencia original = find(obj);
        if( original != null ){
            Bultoconincidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect( this.server );            
            try {
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            
                    // The order must match UPDATE: the four SET values first, then the two key
                    // values for the WHERE. The key columns are never in SET, so edit cannot
                    // change a row's primary key.
                    pp.setString( i++, o.getCla_talon());              
            
                    pp.setInt( i++, o.getMotivo_incidencia());              
            
                    pp.setInt( i++, o.getTipo_incidencia());              
            
                    pp.setInt( i++, o.getEstatus());              

                //Where
            
                    pp.setString( i++, o.getFolioincidencia_almacen());              
            
                    pp.setInt( i++, o.getEtiqueta());              
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();                
                if( key >= 0 ){
                    // On success lastQuery holds only the columns that actually changed. It is an
                    // empty string when the new values equal the stored ones, even though the full
                    // UPDATE still ran.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch( SQLException ex ){
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            } finally {    
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );                
            }
        }
        // Reached only when find returned null, meaning no row has this key or the lookup failed.
        // Both cases report -1.
        return -1;
    }

    /**
     * Hace un delete del objeto.
     * @param o 
     * @return -1 si existe algun error, en caso contrario retorna los registros afectados
     */
    @Override
    public int remove(Bultoconincidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        
                    pp.setString( i++, o.getFolioincidencia_almacen());                       
        
                    pp.setInt( i++, o.getEtiqueta());                       
        
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {            
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }

    /**
     * Busca un objeto de tipo Bultoconincidencia, con base en su llave primaria.
     * @param o 
     * @return Null en caso de existir algun error o de no encontrar ningun registro, en caso contrario el objeto con los datos obtenidos en la consulta.
     */
    @Override
    public Bultoconincidencia find(Bultoconincidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                    pp.setString( i++, o.getFolioincidencia_almacen());                       
            
                    pp.setInt( i++, o.getEtiqueta());                       
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if( !rs.next() ){
                return null;
            }
           // Rebinding o leaves the caller's object untouched. A new object is returned, and only
           // the first matching row is used.
           o = getEntityFromRS(rs);                    
           
            return o;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    /**
     * Hace una busqueda de registros, utilizando JoinBuilder.
     * @param cb Puede ser vacio los demass objetos a consultar
     * @param jb 
     * @return Objeto de tipo ModelMap con todas las clases solicitadas, los atributos de cada clase son solicitudo con objeto(alias).atributo.
     * Importante: El primer objeto del JoinBuilder siempre sera el ancla, este atributo generalmente es el id de la misma clase.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb ) {
        if(jb == null){
            // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
            // lastQuery is left unchanged.
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;        
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            if( cb == null ){
                ps = conn.prepareStatement( jb.toString() );
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){ 
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );  
            } else {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );    
            }
            
            int i = 1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    // Values are bound from position 1 in list order, so they must match the order
                    // of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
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
                // Each row starts a fresh iterator over the joins with no current join, so the
                // first Join in the JoinBuilder always supplies the alias of this DAO's model.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch( Exception ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Hace una busqueda con un criterio establecido.
     * @param cb 
     * @return Lista de objetos encontrados. Retorna una lista vacia si no encuentra ningun registro.
     */
    @Override
    public List<Bultoconincidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bultoconincidencia o = null;
        List<Bultoconincidencia> list = new ArrayList<Bultoconincidencia>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            if( cb == null ){
                ps = conn.prepareStatement( FIND_BY_BASE );
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){ 
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );  
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria() );    
            }            
            int i = 1;            
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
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
                o = getEntityFromRS(rs);       
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }        
    }
    
    /**
     * Busca todos los objetos registrados en la base.
     * @return Lista de objetos encontrados. Retorna una lista vacia si no encuentra ningun registro.
     */
    @Override
    public List<Bultoconincidencia> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE, so every row in the table is loaded.
        return findBy(null);
    }
    
    /**
     * Hace una busqueda con un criterio, pero devuelve el total de registros que coinciden con el criterio.
     * @param cb
     * @param query
     * @return -1 en caso de existir algun error, en caso contrario retorna el total de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            if( cb == null ){
                // The caller's query is the base SELECT, and criteria are appended to it with the
                // same WHERE rules as findBy.
                ps = conn.prepareStatement( query );
            } else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){ 
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );  
            } else {
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );    
            }
            int i = 1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();    
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // With no result row the count stays 0. -1 is returned only when a SQLException
            // occurs.
            if (rs.next()) {
               rows = rs.getInt(1);
            }
            return rows;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Hace un COUNT simple en la tabla.
     * @param cb
     * @return -1 en caso de existir algun error, en caso contrario retorna el total de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE of its own, so criteria are appended to it directly.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Hace un COUNT simple en la tabla.
     * @return -1 en caso de existir algun error, en caso contrario retorna el total de registros encontrados.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * @return Fecha actual del servidor.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect( this.server );        
        try {
            // The timestamp comes from the database server, not from the JVM clock, so it follows
            // the server's time.
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if( !rs.next() ){
                return null;
            }
            Date o =  rs.getTimestamp( 1 );
            return o;
        } catch( SQLException ex ){
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally {            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * @param rs Utilizado para obtener los valores de esta clase.
     * @return Objeto generado con los datos obtenidos en la consulta.
     * @throws SQLException Error al obtener los datos.
     */
    @Override
    public Bultoconincidencia getEntityFromRS( ResultSet rs ) throws SQLException {
        Bultoconincidencia o = null;
        if( rs != null ){               
        
            o = new Bultoconincidencia();         
         
              // Each new Bultoconincidencia is filled from the current row only. getInt returns 0
              // for a SQL NULL, so a null integer column cannot be told apart from 0 here.
              o.setFolioincidencia_almacen( rs.getString("folioincidencia_almacen") ); 
        
              o.setCla_talon( rs.getString("cla_talon") ); 
        
              o.setEtiqueta( rs.getInt("etiqueta") ); 
        
              o.setMotivo_incidencia( rs.getInt("motivo_incidencia") ); 
        
              o.setTipo_incidencia( rs.getInt("tipo_incidencia") ); 
        
              o.setEstatus( rs.getInt("estatus") ); 
        
            return o;
        }
        return null;
    }

    /**
     * @param rs
     * @param index
     * @param join Lista de todos los Join que se utilizaron en el JoinBuilder.
     * @param actual Join actual que se esta procesando.
     * @return Objeto que contiene todas las clases solicitadas en la consulta.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bultoconincidencia o = null;
        if( rs != null && join != null ){
            String alias = null;
            // A join passed in by the previous DAO supplies its own alias. Only the first call,
            // where actual is null, takes the next join from the iterator itself.
            if( actual != null ){
                alias = actual.getAlias();                
            } else if( join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();                
            }   
            
            o = new Bultoconincidencia(); 
         
              // Columns are read by label alias.column, so the join query must expose each column
              // under that exact name.
              o.setFolioincidencia_almacen( rs.getString(   alias + ".folioincidencia_almacen" ) ); 
              // index advances once per column read, six in total, and is handed to the next DAO.
              // The values here are read by name, not by this position.
              index++;
        
              o.setCla_talon( rs.getString(   alias + ".cla_talon" ) ); 
              index++;
        
              o.setEtiqueta( rs.getInt(   alias + ".etiqueta" ) ); 
              index++;
        
              o.setMotivo_incidencia( rs.getInt(   alias + ".motivo_incidencia" ) ); 
              index++;
        
              o.setTipo_incidencia( rs.getInt(   alias + ".tipo_incidencia" ) ); 
              index++;
        
              o.setEstatus( rs.getInt(   alias + ".estatus" ) ); 
              index++;
        
            if( join.hasNext() ){
                Join j = join.next();         
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }         
                // The next join's DAO, obtained from the injector, continues consuming the same
                // shared iterator. The chain therefore goes through every join in order, and the
                // last DAO creates the ModelMap.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap( new HashMap<String, Object>() );
            }
            // Models are added as the recursion unwinds, so the last join is added first and this
            // DAO's model last, each under its own alias.
            mc.addModel(alias, o);            
        }        
        return mc;
    }


     /**
      * @param before Objeto antes de la actualizacion.
      * @param after Objeto despues de la actualizacion.
      * @return instruccion UPDATE solo con los campos modificados, o vacio si no hubo cambios.
      * @throws SQLException 
      */
    private String getShortUpdate( Bultoconincidencia before, Bultoconincidencia after ) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.bultoconincidencia SET ";     
        if (!before.getFolioincidencia_almacen().equals(after.getFolioincidencia_almacen()) ) {
            temp+= "folioincidencia_almacen = ?, ";
            lista.add( after.getFolioincidencia_almacen() );
        }
        
        if (!before.getCla_talon().equals(after.getCla_talon()) ) {
            temp+= "cla_talon = ?, ";
            lista.add( after.getCla_talon() );
        }
        
        if (before.getEtiqueta() != after.getEtiqueta()) {
            temp+= "etiqueta = ?, ";
            lista.add( after.getEtiqueta() );
        }
        
        if (before.getMotivo_incidencia() != after.getMotivo_incidencia()) {
            temp+= "motivo_incidencia = ?, ";
            lista.add( after.getMotivo_incidencia() );
        }
        
        if (before.getTipo_incidencia() != after.getTipo_incidencia()) {
            temp+= "tipo_incidencia = ?, ";
            lista.add( after.getTipo_incidencia() );
        }
        
        if (before.getEstatus() != after.getEstatus()) {
            temp+= "estatus = ?, ";
            lista.add( after.getEstatus() );
        }
                
        // This literal must stay identical to the prefix in line 575. Otherwise the no-change case
        // would not be detected and a malformed UPDATE would be built.
        if (!temp.equals("UPDATE seguromercancias.bultoconincidencia SET ") ) {   
            // Drops the trailing ", " left by the last SET fragment. For example, if only estatus
            // changes from 1 to 2, the result is "UPDATE seguromercancias.bultoconincidencia SET
            // estatus = ? WHERE folioincidencia_almacen = ? AND etiqueta = ?" with values [2,
            // folio, etiqueta].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folioincidencia_almacen = ? AND etiqueta = ?";
            // The WHERE values are added after all SET values so they line up with the
            // placeholders in the text.
            lista.add( after.getFolioincidencia_almacen() );
            lista.add( after.getEtiqueta() );
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";       
    }
}
