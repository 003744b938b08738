/*
 * Reads and writes rows of siat.autorizacionordenservicio, keyed by the pair idautorizacion and
 * idordenservicio, and maps them to and from Autorizacionordenservicio objects over JDBC. Each
 * database method opens its own connection from persistencia for the injected server, binds
 * parameters, runs one statement and closes everything in finally. SQL errors are logged and
 * returned as -1 or null instead of being thrown. Most methods clear lastQuery and then fill it
 * with a readable rendering of their SQL for getLastQuery; edit replaces it with a statement that
 * lists only the changed columns, built by getShortUpdate from the row that find loaded. The join
 * variant of findBy builds one ModelMap per row through getMapFromRS, which recurses into other
 * DAOs obtained from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Autorizacionordenservicio;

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

public class AutorizacionordenservicioDao implements GenericDao<Autorizacionordenservicio>{
    
    /**
     * Supplies a new connection on each call to connect(server); every method here closes that
     * connection in its own finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all methods, so it reflects the most recent call on this object; on
     * an SQLException it is also the text passed to the error log.
     */
    protected String lastQuery = ""; // Para auditoria, saber query ejecutado. Se inicializa vacio y se llena en cada operacion a DB
    
    // Declaracion y asignacion de querys a ejecutar en este Dao
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.autorizacionordenservicio";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.autorizacionordenservicio";
    private static final String FIND_BY_ID = "SELECT * FROM siat.autorizacionordenservicio WHERE idautorizacion = ? AND idordenservicio = ? ";
    /**
     * No column list is given, so the seven placeholders must follow the table's declared column
     * order, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO siat.autorizacionordenservicio VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.autorizacionordenservicio WHERE idautorizacion = ? AND idordenservicio = ? ";
    /**
     * The five data columns come first and the two key columns last; edit binds its parameters in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE siat.autorizacionordenservicio SET idautorizo = ?, idcapturo = ?, fecha = ?, hora = ?, enviado = ? WHERE idautorizacion = ? AND idordenservicio = ?";
    
    
    /**
     * Metodo relacionado con el Injector de Google
     * @param persistencia
     * @param server con referencia al servidor de BD
     */
    @Inject
    public AutorizacionordenservicioDao(Persistencia persistencia, @Named("Server205") String server) {
        // Server name taken from the @Named binding; it selects which database every connect call
        // targets.
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Devuelve la ultima query usada en las operaciones hacia DB
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Inserta un nuevo registro con entidad siat.autorizacionordenservicio
     */
    @Override
    public long create(Autorizacionordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            //@Key
            int i = 1;
            // Key columns are bound first because the INSERT follows table column order.
            pp.setInt(i++, o.getIdautorizacion()); 
            pp.setInt(i++, o.getIdordenservicio()); 
            pp.setInt(i++, o.getIdautorizo()); 
            pp.setInt(i++, o.getIdcapturo()); 
            // A null fecha is bound as SQL NULL; otherwise the java.sql.Date keeps the same
            // millisecond value as the entity's date.
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null); 
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null); 
            pp.setInt(i++, o.getEnviado()); 
            
            // The statement is rendered before it runs, so a failing insert is still logged with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // executeUpdate returns the number of inserted rows (1 on success), so callers receive
            // a row count, not a generated identifier.
            long key = ps.executeUpdate();
            // No regreso valor para siat.autorizacionordenservicio porque al momento de hacer registro anterior, tenia Key
            
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell a database error apart from a count of zero.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Edita un registro dado
     */
    @Override
    public int edit(Autorizacionordenservicio obj) {
        lastQuery = "";
        // The stored row is loaded first so it can be compared with obj afterwards; if no row
        // matches, or find hits an SQLException and returns null, no UPDATE is sent and -1 is
        // returned.
        Autorizacionordenservicio original = this.find(obj);
        if(original != null){
            Autorizacionordenservicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                try {
                    ps = conn.prepareStatement(UPDATE);
                    
                    PreparedParams pp = new PreparedParams(ps);
                    
                    int i = 1;
                    // Data columns are bound before the keys to match the placeholder order of
                    // UPDATE.
                    pp.setInt(i++, o.getIdautorizo()); 
                    pp.setInt(i++, o.getIdcapturo()); 
                    pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null); 
                    pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null); 
                    pp.setInt(i++, o.getEnviado()); 
                    
                    //@Key
                    pp.setInt(i++, o.getIdautorizacion()); 
                    pp.setInt(i++, o.getIdordenservicio()); 
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    int key = ps.executeUpdate();
                    
                    // A successful update gives a non-negative count, so lastQuery is replaced by
                    // the changed-columns summary; when nothing differed, that summary is an empty
                    // string.
                    if(key >= 0){
                        // Pasar este parametro para comparar a detalle el cambio
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            
            return -1;
        }
    }
    
    /**
     * Elimina un registro por Primary Key
     */
    @Override
    public int remove(Autorizacionordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key fields of o are used; its other fields are ignored.
            pp.setInt(i++, o.getIdautorizacion()); 
            pp.setInt(i++, o.getIdordenservicio()); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns 0 when no row has this key pair, and -1 only on an SQLException.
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
     * Encuentra registro con Primary Key
     */
    @Override
    public Autorizacionordenservicio find(Autorizacionordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // Lookup uses only the composite key taken from o; the other fields of o play no part.
            pp.setInt(i++, o.getIdautorizacion()); 
            pp.setInt(i++, o.getIdordenservicio()); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            
            // Only the first matching row is read, and the method returns a new entity rather than
            // filling in the one passed in; with no match it returns null.
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * Encuentra registros con CriteriaBuilder mas flexible
     * @return lista de ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder it returns an empty list without touching the database or resetting
        // lastQuery.
        if(jb == null){
            return new ArrayList<ModelMap>();
        }else{
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                try {
                    // The " WHERE " keyword is added only when cb has bind values; otherwise the
                    // criteria text is appended directly and must bring its own spacing and clause
                    // keywords.
                    if(cb == null)
                        ps = conn.prepareStatement(jb.toString());
                    else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());

                    int i = 1;
                    if(cb != null){
                        if(cb.getValuesList() != null){
                            // Values are bound by position in list order, so their count must
                            // equal the number of placeholders in the prepared criteria.
                            for(Object value : cb.getValuesList())
                                ps.setObject(i++, value);
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                        }else{
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = jb.toString();
                    }
                    
                    rs = ps.executeQuery();
                    while(rs.next())
                    {
                        // A fresh join iterator is created for each row so that every row is
                        // mapped starting from the first join.
                        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                        if(mm != null)
                            list.add(mm);
                    }
                } catch (Exception ex) {
                    // Any Exception is caught here, including the RuntimeException for a join
                    // without a DAO class, so such failures also return null instead of a partial
                    // list.
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                }
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
        }
    }
    
    /**
     * Encuentra registros con CriteriaBuilder
     * @return lista de entidades siat.autorizacionordenservicio
     */
    @Override
    public List<Autorizacionordenservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacionordenservicio o = null;
        List<Autorizacionordenservicio> list = new ArrayList<Autorizacionordenservicio>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        
        try {
            try {
                // Same SQL assembly as the join variant, but with FIND_BY_BASE as the prefix and
                // plain entities as results.
                if(cb == null)
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());

                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();
                while(rs.next())
                {
                    o = getEntityFromRS(rs);
                    if(o != null)
                        list.add(o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Encuentra registros
     * @return lista de entidades siat.autorizacionordenservicio
     */
    @Override
    public List<Autorizacionordenservicio> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged, which returns every row in the
        // table.
        return this.findBy(null);
    }
    
    /**
     * Devuelve # de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query is the base COUNT statement; for example, GET_COUNT with criteria values becomes
        // "SELECT COUNT(*) FROM siat.autorizacionordenservicio WHERE <criteria>".
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);


        try {
            try {
                if(cb == null)
                    ps = conn.prepareStatement(query);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());

                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query;
                }
                
                rs = ps.executeQuery();
                
                // rows stays 0 when the result has no row; -1 is returned only on an SQLException.
                if(rs.next())
                    rows = rs.getInt(1);
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the fixed COUNT query.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    /**
     * Obtiene el timestamp de DB
     * @return timestamp
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);


        try {
            // The time is read from the database server rather than the JVM clock; lastQuery is
            // not changed, so the log receives the literal SQL.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if(rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else
                return null;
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
     * Regresa entidad con base en registro obtenido de ResultSet
     * @return entidad siat.autorizacionordenservicio
     */
    @Override
    public Autorizacionordenservicio getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on by plain column names, so the caller must already have
        // called next(); a null rs yields null.
        Autorizacionordenservicio o = null;
        if(rs != null){
            o = new Autorizacionordenservicio();
            
            o.setIdautorizacion(rs.getInt("idautorizacion")); 
            o.setIdordenservicio(rs.getInt("idordenservicio")); 
            o.setIdautorizo(rs.getInt("idautorizo")); 
            o.setIdcapturo(rs.getInt("idcapturo")); 
            // getDate and getTime return null for SQL NULL, so fecha and hora may be null in the
            // entity.
            o.setFecha(rs.getDate("fecha")); 
            o.setHora(rs.getTime("hora")); 
            o.setEnviado(rs.getInt("enviado")); 
            
        
        }else
            return null;
        
        return o;
    }
    
    /**
     * Construir ModelMap con metodo recursivo para lista de campos
     * dados en join
     * @return Mapa con Entidades siat.autorizacionordenservicio
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacionordenservicio o = null;
        // Recursive step: each level reads one table's columns, identified by its join alias, from
        // the same row.
        if(rs != null && join != null){
            String alias = null;
            // On nested calls the caller has already taken this level's Join and passes it as
            // actual; on the first call the alias comes from the next element of the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            //Mapeo campos
            
            o = new Autorizacionordenservicio();
            // Columns are read by the label "alias.column", so the SELECT built from the
            // JoinBuilder must expose that exact label for each of the seven fields.
            o.setIdautorizacion(rs.getInt(alias+".idautorizacion")); 
            // index counts the columns this level consumes (seven here) and is handed to the
            // nested DAO.
            index++; 
            o.setIdordenservicio(rs.getInt(alias+".idordenservicio")); 
            index++; 
            o.setIdautorizo(rs.getInt(alias+".idautorizo")); 
            index++; 
            o.setIdcapturo(rs.getInt(alias+".idcapturo")); 
            index++; 
            o.setFecha(rs.getDate(alias+".fecha")); 
            index++; 
            o.setHora(rs.getTime(alias+".hora")); 
            index++; 
            o.setEnviado(rs.getInt(alias+".enviado")); 
            index++; 
            
            
            //Mapeo tablas anidadas
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The deepest level creates the map, and each level adds its entity on the way
                // back. For example, with joins A then B, B's DAO creates the map and adds B, then
                // this level adds A.
                mc =new ModelMap(new HashMap<>());
            }
            //Agrego entidad
            mc.addModel(alias,o);
        }
        return mc;

    }
    
    /**
     *  Comparar cambios entre el objeto en BD y el enviado por cliente
     * @return String con instruccion SQL final
     */
    private String getShortUpdate(Autorizacionordenservicio before, Autorizacionordenservicio after) throws SQLException{
        // Builds a readable UPDATE listing only the fields whose values differ, bound to the
        // values in after.
        ArrayList<Object> lista= new ArrayList<Object>();
        String temp = "UPDATE siat.autorizacionordenservicio SET "; 
        
        // When called from edit, the original row was found with the same keys as after, so these
        // key comparisons normally see no change.
        if(before.getIdautorizacion() != after.getIdautorizacion()){
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        } 
        
        if(before.getIdordenservicio() != after.getIdordenservicio()){
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        } 
        
        if(before.getIdautorizo() != after.getIdautorizo()){
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        } 
        
        if(before.getIdcapturo() != after.getIdcapturo()){
            temp += "idcapturo = ?, ";
            lista.add(after.getIdcapturo());
        } 
        
        // The first branch covers a non-null before that differs from after; the second covers a
        // null before with a non-null after. When both are null, neither branch runs.
        if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!= after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } 
        
        if(before.getHora()!= null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!= after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } 
        
        if(before.getEnviado() != after.getEnviado()){
            temp += "enviado = ?, ";
            lista.add(after.getEnviado());
        } 
        
        // If no field changed, the SET clause is still the bare prefix and an empty string is
        // returned.
        if(!temp.equals("UPDATE siat.autorizacionordenservicio SET ")){
            // Removes the trailing ", " left by the last added column. For example, "SET
            // idautorizo = ?, " becomes "SET idautorizo = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idautorizacion = ? AND idordenservicio = ?";
            lista.add(after.getIdautorizacion());
            lista.add(after.getIdordenservicio());
            
            // The values are rendered into the SQL text for auditing only; this statement is never
            // executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
        
    } 
}
