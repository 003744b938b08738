package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Entradas;
import syveto.model.siat.EntradasMA;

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
 * DAO para la entidad Entradas del esquema siat.
 */
public class EntradasDao implements GenericDao<Entradas>{

    //objetos requeridos para persistencia
    protected Persistencia persistencia;
    protected String server;
    //SQL
    protected String lastQuery = "";
    
    //otros doa's para relaciones
    protected EntradasMADao daoMA;
    
    /* constantes con sql para no escribir las sentencias directamente en los
     * métodos
     */
    //get count
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.entradas";
    //find by
    private static final String FIND_BY_BASE = "SELECT * FROM siat.entradas";
    //find
    private static final String FIND_BY_ID = "SELECT * FROM siat.entradas WHERE identrada = ? AND tipoentrada = ? ";
    //create
    private static final String INSERT = "INSERT INTO siat.entradas VALUES (?,?,?,?,?)";
    //delete
    private static final String DELETE = "DELETE FROM siat.entradas WHERE identrada = ? AND tipoentrada = ? ";
    //edit
    private static final String UPDATE = "UPDATE siat.entradas SET clave = ?, tabla = ?, impresion = ? WHERE identrada = ? AND tipoentrada = ?";
     
    @Inject
    public EntradasDao(Persistencia persistencia, @Named("Server205")String server) {
        // The "Server205" binding decides which server name every method passes to
        // persistencia.connect. Each method opens its own connection and closes it in finally.
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Obtener el último query ejecutado.
     * @return Query ejecutado como un solo String.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Obtener el Dao de Entrdas (padre) que gestiona el dao Entradas (hijo).
     * @return DAO padre.
     */
    public EntradasMADao getEntradasMADao() {
        // daoMA is assigned only in create, edit and remove, so this returns null until one of
        // them reaches its child step. After that it holds the instance from the latest such call.
        return daoMA;
    }

    /**
     * Crear una nueva Entradas en el esquema.
     * @param entrada Entradas que se creará en el esquema.
     * @return Retornará los movientos afectados si la inserción ocurre correctamente, 
     * -1 si se produjo un error.
     */
    @Override
    public long create(Entradas entrada){
        // lastQuery is cleared first so that a failure logs only this call's statement.
        lastQuery = "";
        EntradasMA objEntradasMA = entrada.getObjEntradasMA(); 
        // The EntradasMA child is required. Without it no connection is opened and
        // IllegalStateException is thrown, the same as in edit and remove.
        if (objEntradasMA != null) {
            //entorno para cargar connection
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);

                // INSERT has no column list, so the five parameters must follow the table's own
                // column order: identrada, clave, tabla, tipoentrada, impresion.
                int i = 1;
                //identrada
                pp.setInt(i++, entrada.getIdentrada());
                //clave
                pp.setString(i++, entrada.getClave());
                //tabla
                pp.setString(i++, entrada.getTabla());
                //tipoentrada
                pp.setInt(i++, entrada.getTipoentrada());
                //impresion
                pp.setInt(i++, entrada.getImpresion());

                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                
                //entorno para cargar persistencia
                long key = ps.executeUpdate();
                // Zero inserted rows skips the child and returns 0. After a successful insert, the
                // result is whatever daoMA.create returns, not the parent's row count.
                if ( key > 0 ) {
                    //objeto padre EntradasMA, si el padre se crea correctamente procedemos a crear al hijo
                    daoMA = InjectorContainer.getInject().getInstance(EntradasMADao.class);
                    //el dao ma, nccesita saber con que tabla trabajar
                    daoMA.setTabla(entrada.getTabla());
                    //se cea el objeto en el esquema.
                    key = daoMA.create(objEntradasMA);
                    // Without its detail the header row is deleted again.
                    if (key < 0) {
                        DBUtils.close(ps);
                        ps = conn.prepareStatement(DELETE);
                        ps.setInt(1, entrada.getIdentrada());
                        ps.setInt(2, entrada.getTipoentrada());
                        ps.executeUpdate();
                    }
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
    }
    
    /**
     * Ediar o actualizar la información de un objeto en el esquema.
     * @param obj Objeto con la información actualizada.
     * @return Retornará las filas afectadas si la actualización ocurrió corretamente, de
     * lo contrario se retornará -1.
     */
    @Override
    public int edit(Entradas obj) {
        lastQuery = "";
        EntradasMA objEntradasMA = obj.getObjEntradasMA();
        if(objEntradasMA != null){
            //obtenemos el objeto original desde el esquema.
            Entradas original = find(obj);
            // find runs first, on its own connection, and also resets lastQuery. If no stored row
            // matches, or the lookup fails, nothing is updated and -1 is returned.
            if(original != null){
                Entradas entrada = obj;
                //entorno para cargar conexion a base de datos
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    //entorno para cargar persistencia
                    PreparedParams pp = new PreparedParams(ps);
                    // Parameter order follows the UPDATE placeholders: the three SET columns
                    // first, then the two key columns. identrada and tipoentrada act only as the
                    // key and are never changed by this statement.
                    int i = 1;
                    //clave
                    pp.setString(i++, entrada.getClave());
                    //tabla
                    pp.setString(i++, entrada.getTabla());
                    //impresion
                    pp.setInt(i++, entrada.getImpresion());
                    //identrada
                    pp.setInt(i++, entrada.getIdentrada());
                    //tipoentrada
                    pp.setInt(i++, entrada.getTipoentrada());
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    
                    
                    // Any non-negative count, including 0 when no row matched, goes on to the
                    // child update. lastQuery is then replaced by the short diff, which is "" when
                    // no column changed.
                    int key = ps.executeUpdate();
                    //si la actualización se realizó correctamente puede proseguir.
                    if (key >= 0) {
                        //obtenemos las diferencia para logging.
                        lastQuery = getShortUpdate(original, entrada);
                        //actualizamos el objeto hijo
                        //objeto hijo, si el padre se actualiza correctamente procedemos a actualizar al hijo
                        daoMA = InjectorContainer.getInject().getInstance(EntradasMADao.class);
                        //el dao ma, nccesita saber con que tabla trabajar
                        daoMA.setTabla(entrada.getTabla());
                        //se actualiza el objeto en el esquema.
                        key = daoMA.edit(objEntradasMA);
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
        } else {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Eliminar un objeto del esquema.
     * @param entrada Objeto a eliminar del esquema.
     * @return Retornará las filas afectadas si la eliminación ocurrió 
     * correctamente, -1 si ocurrió un error.
     */
    @Override
    public int remove(Entradas entrada){
        lastQuery = "";
        EntradasMA objEntradasMA = entrada.getObjEntradasMA();
        if (objEntradasMA != null){
            //entorno para cargar connection
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                //entorno para cargar persistencia 
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //identrada
                pp.setInt(i++, entrada.getIdentrada());
                //tipoentrada
                pp.setInt(i++, entrada.getTipoentrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
                //entorno para cargar persistencia
                int key = ps.executeUpdate();
                // As in edit, zero deleted rows still removes the child. The value returned is the
                // child's result.
                if ( key >= 0 ) {
                    //si la entrada se elimina correctamente procedemos a eliminar EntradasMA
                    daoMA = InjectorContainer.getInject().getInstance(EntradasMADao.class);
                    //el dao ma, nccesita saber con que tabla trabajar
                    daoMA.setTabla(entrada.getTabla());
                    //se elimina el objeto del esquema.
                    key = daoMA.remove(objEntradasMA);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
    }
    
    /**
     * Buscar un objeto específico en el esquema.
     * @param entrada Objeto solamente con la llave primaria.
     * @return Retornará un objeto completo, caso contrario null.
     */
    @Override
    public Entradas find(Entradas entrada){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //entorno para cargar connection
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //identrada
            pp.setInt(i++, entrada.getIdentrada());
            //tipoentrada
            pp.setInt(i++, entrada.getTipoentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            //entorno para cargar persistencia
            rs = ps.executeQuery();
            // Only the first matching row is used.
            if(rs.next()) {
                entrada = getEntityFromRS(rs);
                return entrada;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            //se cierra la conexion única para esta clase
            DBUtils.close(conn);
        }
    }

    /**
     * Realizar un query en base a los criterios dados, pero en este caso
     * se utilizará un "join" para obtener información de más de una tabla en el esquema.
     * @see syveto.core.ModelMap
     * @see syveto.core.JoinBuilder
     * @param cb Criterios de búsqueda.
     * @param jb Join para obtener información de más de una tabla.
     * @return Retornará una lista de mapas, un mapa contendrá la información
     * de cada tabla indicada en el "join". En caso de ocurrir un error se retornará nul.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join returns an empty list, while any exception below returns null.
        if(jb == null) return new ArrayList<>();
        //limpiamos variable lastQuery para evitar datos de un query anterior.
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        //obtenemos el objeto Connection.
        Connection conn = persistencia.connect(server);
        try {
            //revisamos si se nos indican criterios de búsqueda
            if(cb == null)
            {
                //preparamos el Statement de la sentencia con la solicitud del join
                //en este caso no hay criterios
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // Without values the criteria text is appended directly with no " WHERE ", so it
                // has to bring its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    //preparamos el Statement de la sentencia con la solicitud del join
                    ps = conn.prepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria());
                } else {
                    //preparamos el Statement de la sentencia con la solicitud del join
                    //no hay parámetros
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if (cb.getValuesList() != null){
                    //llenamos el query con los parámetros originales
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    //no hay parámetros en el query
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                //solo se llena el nombre del campo, para este caso no se requiere armar el lastquery con parámetros
                lastQuery = jb.toString();
            }
            //ejecutamos el query.
            rs = ps.executeQuery();
            // A new iterator is taken for every row, so each row walks the full join list from the
            // start.
            while(rs.next())
            {
                //obtenemos El mapa principal del Join, se envía el iterador y el orden es del más profundo al: 0
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                //solo se agregan resultados válidos
                if(mm!=null) list.add(mm);
            }
            
            return list;
        } catch (Exception ex) {
            // Catches Exception rather than only SQLException, so the RuntimeException from
            // getMapFromRS and the reflection exceptions it declares also end here.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Realiza un query en base a los criterios ingresados, esta función
     * es sin la ayuda de un join.
     * @see com.syveto.criteriaapi.core.CriteriaBuilder
     * @param cb Criterios de búsqueda.
     * @return Retornará una lista de objetos o una lista vacía si no hubo 
     * resultados.
     */
    @Override
    public List<Entradas> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Entradas entrada = null;
        List<Entradas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String SELECT_BY_STATEMENT = FIND_BY_BASE;
        //entorno para cargar connection
        Connection conn = persistencia.connect(server);
        try {
            //revisamos si se nos indican criterios de búsqueda
            if(cb == null) {
                //preparamos el Statement de la sentencia sin parámetros
                ps = conn.prepareStatement(SELECT_BY_STATEMENT);
            } else {
                // Same criteria rule as findBy(cb, jb): a non-empty values list adds " WHERE ",
                // otherwise the criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    //preparamos el Statement de la sentencia cpn parámetros
                    ps = conn.prepareStatement(SELECT_BY_STATEMENT+" WHERE "+cb.getPreparedCriteria());
                } else {
                    //preparamos el Statement de la sentencia no hay parámetros
                    ps = conn.prepareStatement(SELECT_BY_STATEMENT+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null){
                    //llenamos el query con los parámetros originales
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(SELECT_BY_STATEMENT+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    //no hay parámetros en el query
                    lastQuery = SELECT_BY_STATEMENT+cb.getPreparedCriteria();
                }
            } else {
                //solo se llena el nombre del campo, para este caso no se requiere armar el lastquery con parámetros
                lastQuery = SELECT_BY_STATEMENT;
            }
            //ejecutamos el query.
            rs = ps.executeQuery();
            while(rs.next()) {
                entrada = getEntityFromRS(rs);
                if(entrada != null)
                    list.add(entrada);
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtener la información de todas estructuras en el esquemas.
     * @return Retornará una lista con todas las estructuras, caso contrario
     * null.
     */
    @Override
    public List<Entradas> findAll(){
        // Returns null on an SQL error, not an empty list.
        return findBy(null);
    }
    
    /**
     * Obtener el número de filas de un query en base a los criterios solicitados, 
     * sin criterios de búsqueda se retornará el númeto total de tuplas en el esquema.
     * El query debe contar con solo un campo sobre el cual se hará la consulta,
     * El método retornará el valor obtenido en la primera columna.
     * @see com.syveto.criteriaapi.core.CriteriaBuilder
     * @param cb Criterios de búsqueda.
     * @param query Query con solo el campo requerido para cuantificar.
     * @return El número de filas encontradas. En caso de ocurrir un error se
     * retornará -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        //entorno para cargar connection
        Connection conn = persistencia.connect(server);
        // query must put the counted value in its first column; the criteria are joined to it by
        // the same rule as findBy.
        try {
            //revisamos si se nos indican criterios de búsqueda
            if(cb == null) {
                //preparamos el Statement de la sentencia sin parámetros
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    //preparamos el Statement de la sentencia cpn parámetros
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                } else {
                    //preparamos el Statement de la sentencia no hay parámetros
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null){
                    //llenamos el query con los parámetros originales
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    //no hay parámetros en el query
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                //solo se llena el nombre del campo, para este caso no se requiere armar el lastquery con parámetros
                lastQuery = query;
            }
            
            //ejecutamos el query.
            rs = ps.executeQuery();
            // With no row returned, rows stays 0.
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realizar un conteo en base al criterio de búsqueda ingresado,
     * este método utiliza una sentencia generica ya definida.
     * @see com.syveto.criteriaapi.core.CriteriaBuilder
     * @param cb Criterio de búsqueda
     * @return Número de resultados encontrados, caso contrario
     * -1 si ocurre algun error.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // COUNT(*) over siat.entradas, narrowed by the criteria.
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Obtener el total de tuplas en la esquema.
     * @return Número de tuplas en la tabla, en caso de ocurrir un error
     * retornará -1.
     */
    @Override
    public int getCount(){
        // Total row count; -1 on error.
        return getCount(null);
    }
    
    /**
     * Obtener la fecha actual de la base de datos.
     * Tomar en cuenta que estas fecha depende de la conexión con
     * la base de datos.
     * @return Objeto {@link java.util.Date} Con la fecha actual, caso
     * contrario null si ocurre algun error.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date fecha;
        //entorno para cargar connection
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database server clock, not the JVM clock. The value is a java.sql.Timestamp
            // returned as Date. lastQuery is left untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                fecha=rs.getTimestamp(1);
                return fecha;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }        

    /**
     * Obtener el objeto descrito por la ResultSet.
     * @param rs ResultSet con la información del objeto a obtener.
     * @return Retornará un objeto generado de la información en la ResultSet.
     * @throws SQLException En caso de error al obtener el objeto desde la ResultSet.
     */
    @Override
    public Entradas getEntityFromRS(ResultSet rs) throws SQLException{
        Entradas entrada = null;
        // Reads the row the cursor is on, so the caller must already have called next(). Column
        // names are unqualified, so join results go through getMapFromRS instead.
        if(rs != null)
        {
            entrada = new Entradas();
            entrada.setIdentrada(rs.getInt("identrada"));
            entrada.setClave(rs.getString("clave"));
            entrada.setTabla(rs.getString("tabla"));
            entrada.setTipoentrada(rs.getInt("tipoentrada"));
            entrada.setImpresion(rs.getInt("impresion"));
            return entrada;     
        } else {
            return null;
        }
    }
    
    /**
     * Obtener un mapa de la estructura que describe la fila en la ResultSet
     * que utiliza join. Como la fila retornada contendrá información de
     * más una tabla este método funciona de manera recursiva generando una variable
     * de ModelMap por cada tabla solicitada en el join.
     * @see syveto.core.ModelMap.
     * @see syveto.core.JoinBuilder
     * @param rs La ResultSet con la información.
     * @param index Indice de la columna con la que se procederá.
     * @param join Lista de classes utilizadas en el Join.
     * @param actual Join actual en ejecución.
     * @return ModelMap con por lo menos un join de tablas.
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Entradas entrada = null;
        // Returns null when rs or join is null, and findBy(cb, jb) then leaves that row out of the
        // list.
        if(rs != null && join != null)
        {
            String alias=null;
            if(actual!=null)
            {
                //obtenemos el alias utilizado en este join
                alias=actual.getAlias();
            } 
            else
            {
                // On the top-level call actual is null, so this level takes the first Join from
                // the shared iterator for its own alias. In recursive calls the caller has already
                // taken that Join and passes it in as actual. Each level consumes exactly one
                // Join, so the iterator order must match the alias order in the join SQL.
                if(join.hasNext())
                {
                    //se va a instanciar el join mas profundo.
                    Join j=join.next();
                    //obtenemos el alias utilizado en este join
                    alias = j.getAlias(); 
                }
            }

            //creamos una instancia de Entradas para setear el objeto
            entrada = new Entradas();
            //identrada
            entrada.setIdentrada(rs.getInt(alias+".identrada"));
            // index moves by one per column read, but the columns themselves are read by
            // alias-qualified name. Starting from 1, the next DAO receives 6.
            index++;
            //clave
            entrada.setClave(rs.getString(alias+".clave"));
            index++;
            //tabla
            entrada.setTabla(rs.getString(alias+".tabla"));
            index++;
            //tipoentrada
            entrada.setTipoentrada(rs.getInt(alias+".tipoentrada"));
            index++;
            //impresion
            entrada.setImpresion(rs.getInt(alias+".impresion"));
            index++;
            //////////////////////////////////////////
            //si tiene un JOIN, se instanciará su objeto padre y se llenará con este
            if (join.hasNext()) {
                // The next Join belongs to another table. Its DAO carries on with the same row and
                // the same iterator. This level adds its own model only after that call returns,
                // so the deepest table is added to the map first.
                Join j=join.next();
                //armamos el objeto principal.
                //si no tenemos una clase DAO definida entonces lanzamos una excepción,
                //es importante indicar que se necesita una referencia al DAO cuando se maneja
                //información de tablas alternas en un join.
                if(j.getDao()!=null) {
                    GenericDao dao=InjectorContainer.getInject().getInstance(j.getDao());
                    //obtenemos el modelo padre, con la misma función del DAO actual
                    mc=dao.getMapFromRS(rs, index, join, j);
                } else {
                    // findBy(cb, jb) catches this and returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                //creamos un mapa con un solo valor o se acabó los join disponibles.
                mc = new ModelMap(new HashMap<>());
            }
            //generamos el model map en orden descenciente
            //de la tabla mas profunda a la más superficial.
            mc.addModel(alias, entrada);
        }
        return mc;
    }    

    /**
     * Utilizado actualmente para obtener el SQL que más se aproxima al original los parámetros
     * han sido reemplazados por sus respectivos valores.
     * @param before Objeto original.
     * @param after Objeto actualizado.
     * @return Query con las diferencias indicadas.
     * @throws SQLException 
     */    
    private String getShortUpdate(Entradas before, Entradas after) throws SQLException {

        // Builds a statement, used only for lastQuery, that lists just the columns whose values
        // changed, rendered with DBUtils.getQueryFromprepareStatement. If only clave differs, the
        // result is UPDATE siat.entradas SET clave = <new clave> WHERE identrada = <id> AND
        // tipoentrada = <tipo>. The trailing ", " of the last changed column is cut by two
        // characters. The result is "" when nothing changed.
        ArrayList<Object> lista = new ArrayList();
        // clave and tabla of the stored row are dereferenced with equals, so they must be
        // non-null. Otherwise a NullPointerException leaves edit, because edit catches only
        // SQLException.
        String temp = "UPDATE siat.entradas SET ";
        
        
        //analizamos campo por campo para obtenr las diferencias.
        /////////////////////////////////////////////////////////
        //identrada
        if ( before.getIdentrada() != after.getIdentrada() ) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        /////////////////////////////////////////////////////////
        
        /////////////////////////////////////////////////////////
        //clave
        if ( !before.getClave().equals(after.getClave()) ) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        /////////////////////////////////////////////////////////
        
        /////////////////////////////////////////////////////////
        //tabla
        if ( !before.getTabla().equals(after.getTabla()) ) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        /////////////////////////////////////////////////////////
        
        /////////////////////////////////////////////////////////
        //tipoentrada
        if ( before.getTipoentrada() != after.getTipoentrada() ) {
            temp += "tipoentrada = ?, ";
            lista.add(after.getTipoentrada());
        }
        /////////////////////////////////////////////////////////
        
        /////////////////////////////////////////////////////////
        //impresion
        if ( before.getImpresion() != after.getImpresion() ) {
            temp += "impresion = ?, ";
            lista.add(after.getImpresion());
        }
        /////////////////////////////////////////////////////////
        
        //si no se cumple es porque se realizó un update con los mismos valores.
        if ( !temp.equals("UPDATE siat.entradas SET ") ) {
            //quitamos la útlima coma.
            temp = temp.substring(0, temp.length() - 2);
            //indicamos el objeto a actualizar
            temp += " WHERE identrada = ? AND tipoentrada = ?";
            //parámetros
            lista.add(after.getIdentrada());
            // The key values go last, after the changed columns, to match the order of the ?
            // marks.
            lista.add(after.getTipoentrada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
