package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Tipoinventario;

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

/**
 * DAO (Data Access Object) que contiene todos los metodos de un CRUD.<br>
 * Clase remolques.tipoinventario.<br>
 *
 */
public class TipoinventarioDao implements GenericDao<Tipoinventario>{

    
    /**
     * Each public method opens its own connection to server and closes it, together with its
     * statement and result set, before returning. Nothing is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    
    
    /**
     * This holds the SQL text of the last call on this instance, with its values filled in. Every
     * method except getCurrentDate resets it first; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    
    
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM remolques.tipoinventario";
    
    private static final String FIND_BY_BASE = 
            "SELECT * FROM remolques.tipoinventario";

    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idtipoinventario = ? ";

    private static final String INSERT =
            "INSERT INTO remolques.tipoinventario VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM remolques.tipoinventario WHERE idtipoinventario = ? ";
    
    private static final String UPDATE =
            "UPDATE remolques.tipoinventario SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, "
            + "hora = ? WHERE idtipoinventario = ?";
    
    
    @Inject
    public TipoinventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    /**
     * Ultimo query ejecutado antes de realizar un DML.
     * @return String lastQuery
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    
    /**
     * Crea un nuevo objeto mediante un DML INSERT.
     * @param o Objeto Tipoinventario completo.
     * @return Si es mayor que 0 fue correcto.
     */
    @Override
    public long create(Tipoinventario o) {
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            
            int i = 1;
            // INSERT names no columns, so these six values must follow the table's column order:
            // idtipoinventario, nombre, estatus, idpersonal, fecha, hora.
            pp.setInt(i++, o.getIdtipoinventario());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
            // millisecond value, and a null field is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            
            /*
             * Obtiene el query para propositos de debug, quitar en produccion.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            /*
             * Intenta ejecutar el query.
             */
            long key = ps.executeUpdate();
            
            /*
             * Regresa el numero de registros afectados.
             */
            return key;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        // -1 marks a caught SQLException. A successful call returns the affected row count from
        // executeUpdate, not a generated key.
        return -1;
    }
    
    
    /**
     * Actualiza un objeto mediante un DML UPDATE.
     * @param o Entidad a actualizar, debe de incluir su id.
     * @return  Si es mayor que 0 fue correcto.
     */
    @Override
    public int edit(Tipoinventario o) {
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        // The current row is loaded first because it supplies the before values for
        // getShortUpdate. A missing row makes edit return -1 without running the UPDATE. find also
        // overwrites lastQuery with its SELECT, and the read and the UPDATE each open their own
        // connection.
        Tipoinventario original = find(o);
        
        if (original != null) {
            /*
             * Preparado de query.
             */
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
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                // The id goes last because it binds the WHERE placeholder after the five SET
                // columns.
                pp.setInt(i++, o.getIdtipoinventario());

                /*
                 * Obtiene el query para propositos de debug, quitar en produccion.
                 */
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                /*
                 * Intenta ejecutar el query.
                 */
                int key = ps.executeUpdate();
                
                /*
                 * LastQuery contendra un Update mucho mas corto, solo los campos modificados.
                 */
                if (key >= 0) {
                    // The full UPDATE text is replaced with one listing only the changed columns,
                    // for any non-negative count including 0 rows affected. When no column
                    // differs, lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }

                /*
                 * Regresa el numero de registros afectados.
                 */
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }
    
    
    /**
     * Remueve un objeto mediante un DML DELETE.
     * El objeto debera contener su id.
     * @param o Objeto a borrar, debe de contener su id.
     * @return Si es mayor que 0 fue correcto.
     */
    @Override
    public int remove(Tipoinventario o) {

        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            
            int i = 1;
            pp.setInt(i++, o.getIdtipoinventario());

            /*
             * Obtiene el query para propositos de debug, quitar en produccion.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            /*
             * Intenta ejecutar el query.
             */
            int key = ps.executeUpdate();

            /*
             * Regresa el numero de registros afectados.
             */
            return key;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    
    @Override
    public Tipoinventario find(Tipoinventario o) {
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            
            int i = 1;
            pp.setInt(i++, o.getIdtipoinventario());

            /*
             * Obtiene el query para propositos de debug, quitar en produccion.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            /*
             * Intenta ejecutar el query y regresa solo el primer registro encontrado.
             */
            rs = ps.executeQuery();

            /*
             * Si no encuentra nada... regresara un null.
             */
            if (!rs.next())
                return null;

            /*
             * Crear un objeto con los datos obtenidos.
             */
            o = getEntityFromRS(rs);

            /*
             * Retorna el objecto obtenido.
             */
            return o;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        // This is reached only after a caught SQLException, so a null from find means either no
        // matching row or an error.
        return null;
    }
    
    
    /**
     * Busca una lista de entidades Tipoinventario mediante un ModelCriteria generado con un CriteriaBuilder de Syveto.
     * @param cb CriteriaBuilder a generar.
     * @param jb Joins a traer conectados.
     * @return Lista de ModelMap Tipoinventario, null si existe un error y vacio si no encuentra datos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

        // A null JoinBuilder yields an empty list without touching the database, not the null that
        // signals an error.
        if (jb == null)
            return new ArrayList<>();
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Crea un objeto null para rellenarlo durante el foreach.
         */
        ModelMap mm = null;
        
        /*
         * Crea una lista nueva para llenarlo dentro del foreach.
         */
        List<ModelMap> list = new ArrayList<>();
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else{
                // " WHERE " is inserted only when the criteria has bound values. Otherwise the
                // criteria text is appended with no separator, so it must carry its own leading
                // space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            
            if (cb != null) {
                if(cb.getValuesList() != null){
                    Iterator<Object> iv = cb.getValuesList().iterator();
                
                    while (iv.hasNext()){
                        // Values are bound from position 1 in list order, so they must match the
                        // order of the placeholders in getPreparedCriteria.
                        ps.setObject(i++, iv.next());
                    }

                    /*
                     * Obtiene el query para propositos de debug, quitar en produccion.
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }

            /*
             * Intenta ejecutar el query.
             */
            rs = ps.executeQuery();
            
            
            /*
             * Crear un objeto con los datos obtenidos.
             */
            while(rs.next()){
                // The iterator is created anew for every row because getMapFromRS and every DAO it
                // chains to consume joins from it. Reusing one iterator would leave it exhausted
                // after the first row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            
            /*
             * Regresa la lista rellenada o vacia.
             */
            return list;
            
        } catch (Exception ex){
            // Exception is caught here rather than SQLException because the row mapping can also
            // throw InstantiationException, IllegalAccessException and the RuntimeException for a
            // Join with no DAO. All of them end in the null return below.
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        /*
         * Regresa un null si hubo un error.
         */
        return null;
    }
    
    
    /**
     * Busca una lista de entidades Tipoinventario mediante un ModelCriteria generado con un CriteriaBuilder de Syveto.
     * @param cb CriteriaBuilder a generar, dinamico.
     * @return Lista de objetos Tipoinventario, null si existe un error y vacio si no encuentra datos.
     */
    @Override
    public List<Tipoinventario> findBy(CriteriaBuilder cb){
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Crea un objeto null para rellenarlo durante el foreach.
         */
        Tipoinventario o = null;
        
        /*
         * Crea una lista nueva para llenarlo dentro del foreach.
         */
        List<Tipoinventario> list = new ArrayList<>();
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else{
                // As with the join query, " WHERE " is added only when there are bound values;
                // otherwise the criteria text must bring its own leading space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            
            if (cb != null) {
                if(cb.getValuesList() != null){
                    Iterator<Object> iv = cb.getValuesList().iterator();
                
                    while (iv.hasNext()){
                        ps.setObject(i++, iv.next());
                    }

                    /*
                     * Obtiene el query para propositos de debug, quitar en produccion.
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = FIND_BY_BASE;
            }

            /*
             * Intenta ejecutar el query.
             */
            rs = ps.executeQuery();
            
            
            /*
             * Crear un objeto con los datos obtenidos.
             */
            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            
            /*
             * Regresa la lista rellenada o vacia.
             */
            return list;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        /*
         * Regresa un null si hubo un error.
         */
        return null;
    }
    
    
    /**
     * Consulta todos los registros de la tabla tipoinventario.
     * @return Lista de entidades Tipoinventario
     */
    @Override
    public List<Tipoinventario> findAll(){
        // Null criteria runs FIND_BY_BASE unfiltered. The single-argument overload is chosen, so
        // no JoinBuilder is involved.
        return findBy(null);
    }
    
    
    /**
     * Regresa un entero del resultado de un SELECT COUNT(*) generado con el CriteriaBuilder
     * e introduciendo un string con el inicio de un query.
     * Se recomienda utilizar este metodo para realizar querys count de varios joins 
     * y conservar una respuesta rapida del sistema.
     * Recuerde seguir usando el where obtenido de un CriteriaBuilder/JoinBuilder para evitar inyecciones
     * SQL.
     * @param cb CriteriaBuilder generado con filtros para el query.
     * @param query Query inicial con sus joins (solo el inicio).
     * @return Entero del query.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        /*
         * Limpia el lastQuery.
         */
        lastQuery = "";
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows takes the first column of the first row. It stays 0 when no row comes back, while
        // -1 below signals an SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            
            if (cb == null){
                ps = conn.prepareStatement(query);
            } else{
                // The same rule applies to the caller's query prefix: " WHERE " is added only when
                // there are bound values.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            
            if (cb != null) {
                if(cb.getValuesList() != null){
                    Iterator<Object> iv = cb.getValuesList().iterator();
                
                    while (iv.hasNext()){
                        ps.setObject(i++, iv.next());
                    }

                    /*
                     * Obtiene el query para propositos de debug, quitar en produccion.
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = query;
            }

            /*
             * Intenta ejecutar el query.
             */
            rs = ps.executeQuery();
                

            if (rs.next()){
                /*
                 * Asigna el entero al objeto de regreso.
                 */
                rows = rs.getInt(1);
            }
            
            return rows;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return -1;
    }
    
    
    /**
     * Regresa un entero del resultado de un SELECT COUNT(*) generado con el CriteriaBuilder.
     * @param cb CriteriaBuilder generado con filtros para el query.
     * @return Entero del query.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // GET_COUNT counts the whole table, and cb only adds filters after it.
        return getCount(cb, GET_COUNT);
    }
    
    
    /**
     * Regresa un entero del resultado de un SELECT COUNT(*) de toda la tabla.
     * @return Entero del query.
     */
    @Override
    public int getCount(){
        // Null criteria runs GET_COUNT as is, counting every row.
        return getCount(null);
    }
    
    
    /**
     * Obtiene la fecha del servidor actual de la conexion.
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate(){
        
        /*
         * Preparado de query.
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // This uses the database server's clock, not the JVM's. The Timestamp is returned as
            // its java.util.Date supertype.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            /*
             * Intenta ejecutar el query y regresa solo el primer registro encontrado.
             */
            rs = ps.executeQuery();

            /*
             * Si no encuentra nada... regresara un null.
             */
            if (!rs.next())
                return null;

            /*
             * Crear un objeto con los datos obtenidos.
             */
            java.util.Date o = rs.getTimestamp(1);

            /*
             * Retorna el objecto obtenido.
             */
            return o;
            
        } catch (SQLException ex){
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }
    

    /**
     * Crea una entidad con el ResultSet.<br>
     * @param rs ResultSet Obtenido de un query Select.
     * @return Tipoinventario
     * @throws SQLException  Error de SQL.
     */
    @Override
    public Tipoinventario getEntityFromRS(ResultSet rs) throws SQLException{
        
        Tipoinventario o = null;
        
        if (rs != null){

            o = new Tipoinventario();

            // Columns are read by plain name, matching SELECT * on this table. JDBC getInt returns
            // 0 for SQL NULL, so a NULL idpersonal comes back as 0.
            o.setIdtipoinventario(rs.getInt("idtipoinventario"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }
    
    
    /**
     * Crea una entidad con el ResultSet.
     * @param rs ResultSet Obtenido de un query Select.
     * @param index Posicion donde comenzar la lectura. 1 es el inicio.
     * @param join Join a armar la relacion.
     * @param actual Join actual de su llamada desde otro dao. Si es una llamada directa enviar null.
     * @return ModelMap Tipoinventario
     * @throws SQLException  Error de SQL.
     * @throws java.lang.InstantiationException Instancia.
     * @throws java.lang.IllegalAccessException Error al recuperar la clase dao de un Join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Tipoinventario o = null;
        
        if (rs != null && join != null){
            
            String alias = null;
           
            // When called from another DAO, actual is the Join already consumed for this table. On
            // a direct call, the first Join in the iterator must describe this table, because its
            // alias prefixes every column label below.
            if(actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tipoinventario();

            // Labels take the form alias + ".column", e.g. "t.nombre" for alias "t", so the select
            // built by the JoinBuilder has to expose the columns under those names.
            o.setIdtipoinventario(rs.getInt(alias + ".idtipoinventario"));
            // index counts the six columns read here, so a call starting at 1 hands 7 to the next
            // DAO. The columns themselves are read by alias-qualified label, not by this position.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                
                // A Join without a DAO class cannot continue the chain, so this stops the mapping
                // of the whole row with an unchecked exception.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator is passed on, so the next DAO consumes the following Join. The
                // chain ends at the DAO whose iterator is empty, which creates the ModelMap; each
                // level then adds its own model as the calls return.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else{
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);

            return mc;
        }
        return null;
    }
    
    
    /**
     * Regresa el ultimo DML generado en base al Objeto modificado con su id.
     * @param before Objeto antes de editarse.
     * @param after Objeto despues de editarse.
     * @return String del Update generado.
     * @throws SQLException Error al formatear el SQL.
     */
    private String getShortUpdate(Tipoinventario before, Tipoinventario after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
    
        String temp = "UPDATE remolques.tipoinventario SET ";

        // after's id is used both here and in the WHERE below.
        if (before.getIdtipoinventario() != after.getIdtipoinventario()){
            temp = temp + "idtipoinventario = ?, ";
            lista.add(after.getIdtipoinventario());
        }

        if (!Objects.equals(before.getNombre(), after.getNombre())){
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Together the two branches treat fecha as changed unless the values are equal or both
        // null. The first branch covers a non-null before that differs, including a null after;
        // the second covers a null before with a non-null after. For example, before null and
        // after set takes the second branch.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && 
                (before.getFecha() == null || after.getFecha() == null)){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }

        // This is the same null-aware comparison as for fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && 
                (before.getHora() == null || after.getHora() == null)){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }

        // The base text is unchanged only when no column differs, and then "" is returned.
        // Otherwise the trailing ", " is cut, e.g. "SET nombre = ?, estatus = ?, " becomes "SET
        // nombre = ?, estatus = ?".
        if(!temp.equals("UPDATE remolques.tipoinventario SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipoinventario = ?";

            // The id is appended after the changed values to match the placeholder order in temp,
            // where WHERE comes last.
            lista.add(after.getIdtipoinventario());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
    
}
