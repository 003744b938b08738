package syveto.dao.sitiocastores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sitiocastores.Parametroscyber;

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
 * Caja de Operaciones básicas.
 */

public class ParametroscyberDao implements GenericDao<Parametroscyber>{    
    /**
     * Objeto encargado de ejecutar métodos de base de datos.
    */
    protected Persistencia persistencia;
    /**
     * Servidor en donde se ejecutará la sentencia.
    */
    protected String server;
    /**
     * Almacena la última sentencia ejecutada por el dao.
    */
    protected String lastQuery = "";
    
    /**
     * Query bases para generar queries dinamicos.
    */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sitiocastores.parametroscyber";
    private static final String FIND_BY_BASE = "SELECT * FROM sitiocastores.parametroscyber";
   
    /**
     * Costructor principal de la clase.
     * @param persistencia objeto encargado de procesar métodos de base de datos.
     * @param server nombre de servidor donde se ejecutara el query dinámico.
    */
    @Inject
    public ParametroscyberDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    /**
     * Método que devuelve el último query ejecutado por el dao.
     * @return lastQuery.
    */
    public String getLastQuery() {
        return lastQuery;
    }


    
    /**
     * Inserta en la base de datos un nuevo registro.
     * @param o objeto con la información que se quiere insertar en la base.
     * @return número de registros insertados, en caso de error regreso -1.
    */
    @Override
    public long create(Parametroscyber o) {
        lastQuery = "";
        // The positional VALUES list relies on the table's column order being idparametro, nombre,
        // valor.
        String INSERT = "INSERT INTO sitiocastores.parametroscyber VALUES (?,?,?)";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        // Each call opens its own connection and closes it in finally, so no connection is held
        // between calls.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());       
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the count of inserted rows, not a generated key: 1 on success, -1 on
            // SQLException.
            long key = ps.executeUpdate(); 
            
            return key;  
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
 
    /**
     * Edita un registro en la base de datos usando el id de la tabla.
     * @param obj objeto con la información que se quiere actualizar en la base.
     * @return regreso el número de registro modificados, en caso de error regreso -1. Si no hay registros 
     * que coincidan con el id regreso 0.
    */
    @Override
    public int edit(Parametroscyber obj) {
        lastQuery = "";
        // find matches only on idparametro and overwrites lastQuery. When no row has this id, edit
        // returns -1, the same value it returns on an SQL error.
        Parametroscyber original = find(obj);
        if(original != null){
            Parametroscyber o = obj;
            String UPDATE = "UPDATE sitiocastores.parametroscyber SET nombre = ?, valor = ? WHERE idparametro = ?";
            PreparedStatement ps = null; 
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());    
                pp.setInt(i++, o.getIdparametro());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns a non-negative count, so after every successful update
                // lastQuery is replaced with the shorter statement that lists only the changed
                // columns, or with "" when nothing changed.
                int key = ps.executeUpdate(); 
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

        
   /**
    * Elimina un registro a partir de un objeto de la clase.
     * @param o objeto con la información que se quiere eliminar en la base.
    * @return regreso el número de registro eliminados, en caso de error regreso -1. Si no hay registros 
    * que coincidan con el id regreso 0.
   */
   @Override
   public int remove(Parametroscyber o) {
        lastQuery = "";
        // Deletes by idparametro only; the other fields of o are ignored. Returns 0 when no row
        // matches.
        String DELETE = "DELETE FROM sitiocastores.parametroscyber WHERE idparametro = ? ";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate(); 
            
            return key;  
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

   /**
    * Busca un registro por el id de la tabla.
    * @param o objeto con la información que se quiere buscar en la base.
    * @return Objeto con la data encontrada en la base de datos.
   */
    @Override
    public Parametroscyber find(Parametroscyber o) {
        lastQuery = "";
        String FIND_BY_ID = "SELECT * FROM sitiocastores.parametroscyber WHERE idparametro = ? ";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQL error both return null, so callers cannot tell them apart.
            if(!rs.next()) 
                return null;                
            // The returned object is a new one built from the row; the argument is used only for
            // its id.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }



    /**
     * Obtiene una lista de elementos coincidentes con los parametros asignados en los objetos jb y cb.
     * @param cb objeto que genera criterias o condiciones en queries SQL.
     * @param jb objeto que genera relaciones entre tablas Ej. JOIN
     * @return ArrayList con la información encontrada en la base que coincide con los parametros asignados.
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database.
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{ 
            if(cb == null)
                 ps = conn.prepareStatement(jb.toString());
            else{  
                // With no bound values, the criteria text is appended as it is, with no WHERE.
                // With values, " WHERE " is put in front of it. getPreparedCriteria must match
                // whichever form is used.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){                    
                    // JDBC parameters start at 1, and values are bound in list order, so the list
                    // must follow the order of the "?" in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }            
            rs = ps.executeQuery();
            while(rs.next()){
                 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);   
                if(mm!=null){
                    
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene una lista de elementos coincidentes con los parametros asignados en el objeto cb.
     * @param cb objeto que genera criterias o condiciones en queries SQL.
     * @return ArrayList con la información encontrada en la base que coincide con los parametros asignados.
    */
    @Override
    public List<Parametroscyber> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametroscyber o = null;
        List<Parametroscyber> list = new ArrayList<Parametroscyber>();
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{ 
            if(cb == null)
                 ps = conn.prepareStatement(FIND_BY_BASE);
            else{  
                // Same WHERE rule as the join variant. A null criteria selects the whole table.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){                    
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                   list.add(o);
            }
            // No matching rows gives an empty list; null is returned only after an SQLException.
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene una lista de todos los elementos de la tabla.
     * @return ArrayList con la información encontrada en la base.
    */
    @Override
    public List<Parametroscyber> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }
    
    /**
     * Obtiene el total de registros encontrados en la base de datos usando diferentes queries
     * Ej. Para Oracle SELECT COUNT(*) FROM DUAL.
     * @param cb objeto que genera criterias o condiciones en queries SQL.
     * @param query query base que se usa para el getCount.
     * @return total de registros encontrados en la base o codigo de de error.
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{ 
            // query must be a complete SELECT whose first column is the count, since the criteria
            // is appended directly to it.
            if(cb == null)
                 ps = conn.prepareStatement(query);
            else{  
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){                    
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
              
            
            rs = ps.executeQuery();
            // With no row returned the result stays 0; -1 is returned only on SQLException.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene el total de registros encontrados en la base de datos.
     * Ej. Para Oracle SELECT COUNT(*) FROM DUAL.
     * @param cb objeto que genera criterios o condiciones en queries SQL.
     * @return total de registros encontrados en la base o codigo de de error.
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts over the whole table, and cb, when given, narrows the count.
        return getCount(cb, GET_COUNT);        
    }
    
    /**
     * Obtiene el total de registros encontrados en la base de datos.
     * Ej. Para Oracle SELECT COUNT(*) FROM DUAL.
     * @return total de registros encontrados en la base o codigo de de error.
    */
    @Override
    public int getCount() {
        return getCount(null);
    }    
    
    /**
     * Obtiene la fecha actual de la base de datos.
     * Ej. Para Oracle SELECT SYSDATE FROM DUAL.
     * @return objeto tipo Date.
    */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // lastQuery is not updated here. The log receives the literal statement instead.
            String QUERY = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(QUERY);
            rs = ps.executeQuery();
            if(!rs.next()) 
                return null;
            
            // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
            // returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    
    
    /**
     * Asigna un resultSet a un objeto de la clase.
     * @see Parametroscyber
     * @param rs resultset obtenido del pool de conexiones.
     * @return objeto de la clase que relflega el resultSet.
     * @throws SQLException
    */
    @Override
    public Parametroscyber getEntityFromRS(ResultSet rs) throws SQLException{        
        // Reads only the current row and never moves the cursor, so the caller must already have
        // called rs.next().
        Parametroscyber o = null;
        
        if(rs!=null){
            o = new Parametroscyber();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            return o;
        }
        return null;
    }
    
 /**
     * Asigna uno o mas resultSet a un objeto de la clase, usado para crear queries más complejos.
     * @see Parametroscyber
     * @param rs resultset obtenido del pool de conexiones.
     * @param index indice de la columna actual del query.
     * @param join interator que contiene la información de las relaciones del query.
     * @param actual objeto del join que se está procesando.
     * @return objeto de la clase que relflega el resultSet.
     * @throws SQLException, InstantiationException, IllegalAccessException
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Every column label is qualified by the join alias; for alias "p" the columns read are
        // "p.idparametro", "p.nombre" and "p.valor". When called as the first join, actual is null
        // and this dao takes the first join from the iterator as its own alias.
        ModelMap mc = null;         
        Parametroscyber o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();                
            }
            
            o = new Parametroscyber();
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // The index moves past this entity's three columns, so a call entering with 1 hands 4
            // to the next join's dao.
            ++index;
            o.setNombre(rs.getString(alias + ".nombre"));
            ++index;
            o.setValor(rs.getString(alias + ".valor"));
            ++index;
            // El siguiente join lo procesa su propio dao de forma recursiva
            if(join.hasNext()){  
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // The dao for the next join is resolved through the injector, so it must be a
                // bound GenericDao type.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
            
            return mc;
        }
        return mc;
    }
    
    /**
     * Previo a hacer un edit entre dos objetos lee la información original de la tabla y detecta
     * solo los campos que fueron cambiados, con esto genera un query reducido.
     * @see Parametroscyber
     * @param before Objeto original de la tabla.
     * @param after Objeto con la información que se quiere guardar en la tabla.
     * @return query según campos detectados.
     * @throws SQLException
    */
    private String getShortUpdate(Parametroscyber before, Parametroscyber after) throws SQLException{
        // Builds a readable UPDATE with only the columns that differ. If only valor changed, the
        // result is "UPDATE sitiocastores.parametroscyber SET valor = ? WHERE idparametro = ?"
        // with values [valor, id].
        ArrayList<Object> lista   = new ArrayList<>();  
        
        String temp = "UPDATE sitiocastores.parametroscyber SET ";
        // before was read using after's id, so this branch only runs if the stored id differs from
        // the one searched.
        if(before.getIdparametro() != after.getIdparametro()){
           temp += "idparametro = ?, ";
           lista.add(after.getIdparametro());
        }
        if(!(before.getNombre().equals(after.getNombre()))){
           temp += "nombre = ?, ";
           lista.add(after.getNombre());
        }
        if(!before.getValor().equals(after.getValor())){
           temp += "valor = ?, ";
           lista.add(after.getValor());
        }
        // If the text still equals the bare prefix, no column changed and "" is returned.
        if(!temp.equals("UPDATE sitiocastores.parametroscyber SET ")){
            // Drops the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }   
        return "";
    }
   
}
