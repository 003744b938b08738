package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Stock;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for the seminuevos.stock table. Every method opens its own connection with the injected
 * server name and closes it in finally. SQL errors are logged and reported as -1 or null instead
 * of being thrown.
 */
public class StockDao implements GenericDao<Stock> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement built by this instance, with the parameter values filled in. Each
     * call overwrites it, so it only describes the latest call.
     */
    protected String lastQuery = "";
    
    /**
     * @param persistencia
     * @param server 
     */
    @Inject
    public StockDao (Persistencia persistencia, @Named("Server13") String server) {
        // server is the connection name that persistencia.connect receives. Guice binds it under
        // the name "Server13".
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Su propósito es conocer/mostrar el ulitmo Query ejecutado, este debe contener los valores incluidos en 
     * las prepared parameters, esto es con fines de debug o auditoria.
     * @return el último query ejecutado.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * return id generado en la db
     * @param o el objeto que será insertado en la BD
     * @return el id generado, o -1 en caso de error
     */
    private final static String INSERT = "INSERT INTO seminuevos.stock "
                                       + "VALUES (null,?,?,?,?,?,?,?,?)";
    /**
     * The INSERT depends on the table's column order: null for the generated id, then idpersonal,
     * idparo, fechaingreso, fechasalida, estatus, preasignacion, fechamod and horamod. The setters
     * below must keep that order.
     */
    @Override
    public long create(Stock o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // An idpersonal of 0 is stored as NULL. Any other value is sent as its decimal text.
            pp.setString(i++, o.getIdpersonal() != 0 ? String.valueOf(o.getIdpersonal()) : null);
            pp.setInt(i++, o.getIdparo());
            pp.setDate(i++, o.getFechaingreso() != null ? new java.sql.Date(o.getFechaingreso().getTime()) : null);
            pp.setDate(i++, o.getFechasalida() != null ? new java.sql.Date(o.getFechasalida().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getPreasignacion());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before executing, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated id when the
            // driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
     * arg Se debe poner solo el objeto y se buscará con el id a su correspondiente en la BD.
     * Si trae preasignación solo se actualiza ésta; si no, se actualizan personal, estatus y fecha/hora de modificación.
     * @param obj el obj que se actualizará en la BD
     * @return número de registros actualizados, o -1 si no existe o hubo error
     */
    private final static String UPDATE = "UPDATE seminuevos.stock SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idstock = ?";

    private static final String PREASIGNAR = "UPDATE seminuevos.stock SET preasignacion = ? WHERE idstock = ?";
    
    @Override
    public int edit(Stock obj) {
        lastQuery = "";
        // Reads the stored row first. If no row has this idstock, it returns -1 without writing.
        // The row read here is the "before" side of the audit text.
        Stock original = find(obj);
        if (original != null){
            Stock o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                int key;
                // A preasignacion that differs from the stored row writes only that column and
                // ignores every other field of obj. The other branch never writes preasignacion.
                if(o.getPreasignacion() != original.getPreasignacion()){
                    ps = conn.prepareStatement(PREASIGNAR);
                    
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // A preasignacion set back to 0 is sent as null.
                    pp.setString(i++, o.getPreasignacion() != 0 ? String.valueOf(o.getPreasignacion()) : null);
                    pp.setInt(i++, o.getIdstock());
                    lastQuery = DBUtils.getQueryFromprepareStatement(PREASIGNAR, pp.getParamLIst());
                    
                }else{
                    ps = conn.prepareStatement(UPDATE);
                    
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // Unlike create, an idpersonal of 0 is written here as 0, not as NULL.
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time (o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdstock());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    
                }
                
                // On success, lastQuery is replaced by an UPDATE listing only the fields that
                // differ from the row read earlier. It is "" when nothing differs. For example,
                // estatus 1 -> 2 with everything else equal yields "UPDATE seminuevos.stock SET
                // estatus = ? WHERE idstock = ?" with the values filled in.
                key = ps.executeUpdate();
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }
    
    /**
     * arg el obj que se eliminará
     * @param o el objeto que será eliminado de la BD
     * @return número de registros eliminados, o -1 en caso de error
     */
    private final static String DELETE = "DELETE FROM seminuevos.stock WHERE idstock = ? ";
    @Override
    public int remove(Stock  o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The row is matched by idstock only. The other fields of o are not used.
            pp.setInt(i++, o.getIdstock());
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
     * Busca un único registro por su idstock.
     * @param o el obj que se busca
     * @return el obj con todos sus valores de la BD, o null si no existe o hubo error
     */
    private final static String FIND_BY_ID = "SELECT * FROM seminuevos.stock WHERE idstock = ? ";
    @Override
    public Stock find(Stock  o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdstock());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read.
            if(rs.next()){
                // Returns a new Stock built from the row. The argument is not filled in.
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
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
     * arg CriteriaBuilder o lista de criterios que se utilizaran como filtros; el WHERE solo se agrega en caso de recibir
     * una lista de valores no vacia
     * return List<ModelMap> con los modelos de cada registro por alias, o null en caso de error
     */
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.stock";
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list rather than null, and no connection is opened.
        // jb.toString() supplies the SELECT with its joins.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>(); 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // There are three forms. With no criteria the query runs bare. With criteria but no
            // values, the criteria text is appended directly, so it must carry its own leading
            // keyword, e.g. " ORDER BY x". With values, " WHERE " is inserted, e.g. "... WHERE a =
            // ?" bound with [5].
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order to the ? placeholders starting at 1, so their
                    // count must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the first Join's alias is
                // always read by this Dao. Rows whose map is null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Igual que el metodo anterior pero regresa objetos Stock en lugar de ModelMap, sin joins ni alias.
     * @return lista de registros que cumplen el criterio, o null en caso de error
     */
    @Override
    public List<Stock> findBy(CriteriaBuilder cb) {
        // Uses the same three clause forms as findBy(cb, jb), but over FIND_BY_BASE. Rows are read
        // by plain column name.
        lastQuery = "";
        Stock o = null;
        List<Stock> list = new ArrayList<>(); 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * La uso para un findAll
     * @return todos los obj de la bD en la tabla
     */
    @Override
    public List<Stock> findAll() {
        // A null CriteriaBuilder means no WHERE, so every row is returned. The result is null on
        // error.
        return findBy(null);
    }
    
    /**
     * Solo hace un count general correspondiente a esta tabla.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.stock";
    /**
     * Si se necesita un conteo de otras tablas, basta con pasar la consulta como parametro.
     * @param cb
     * @param query
     * @return numero de registros, o -1 en caso de error
     */
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be the full COUNT statement. Criteria are appended with the same three forms
        // as findBy. The result is 0 if no row comes back and -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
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
            if(rs.next()){
                rows = rs.getInt(1);
            }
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
     * Este metodo es utilizado para un getCount con parametros de una sola tabla con la respectiva query
     * @param cb: parametros con prepared statements que deberán ser indexdados por '?';
     * @return Depende del caso de uso, puede retornar '-1' o '0' cuando existe algún error o simplemente no hay ningún resultado;
     */

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * In case we want to know how many rows are in the table.
     * @return The number of rows in the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * @return the current date and time of the database server
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The time comes from the database server's clock, not the JVM's. The result is null
            // if no row comes back or on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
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
     * Arma un Stock a partir del registro actual del resultset, para reutilizarlo en los demás métodos del Dao.
     * @param rs
     * @return
     * @throws SQLException 
     */
    @Override
    public Stock getEntityFromRS(ResultSet rs) throws SQLException{
        Stock o = null;
        // Reads the current row only and never moves the cursor. The caller must call next()
        // first.
        if(rs != null){
            o = new Stock();
            o.setIdstock(rs.getInt("idstock"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdparo(rs.getInt("idparo"));
            o.setFechaingreso(rs.getDate("fechaingreso"));
            o.setFechasalida(rs.getDate("fechasalida"));
            o.setEstatus(rs.getInt("estatus"));
            o.setPreasignacion(rs.getInt("preasignacion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /*
     * Lee el Stock del alias actual y delega el siguiente join a su Dao, acumulando los modelos en un ModelMap.
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{ 
        ModelMap mc = null;
        Stock o = null;
        // On the first call (actual null) this Dao takes the first Join from the iterator for its
        // own alias. When called from a previous Dao in the chain, actual is the Join that Dao
        // already took. Columns are read as "alias.column", so the result set must expose labels
        // in that form.
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Stock();
            o.setIdstock(rs.getInt(alias + ".idstock"));
            // index advances once per column, nine in all, and is handed to the next Dao. For
            // example, a start of 1 passes on 10.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdparo(rs.getInt(alias + ".idparo"));
            index++;
            o.setFechaingreso(rs.getDate(alias + ".fechaingreso"));
            index++;
            o.setFechasalida(rs.getDate(alias + ".fechasalida"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setPreasignacion(rs.getInt(alias + ".preasignacion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next Join's Dao, obtained from the injector, builds the map for the rest of the
            // chain. This model is then added under its alias, so the ModelMap ends up with one
            // model per alias for the row. Only the last Dao in the chain creates the empty
            // ModelMap.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>()); 
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Este metodo da el ultimo UPDATE exacto realizado para que sea guardado en la tabla de auditoria.
     * @param before obj como estaba en la BD
     * @param after obj modificado
     * @return String
     * @throws SQLException 
     */
    private String getShortUpdate(Stock before, Stock after) throws SQLException{
        // Builds an UPDATE containing only the columns whose values differ between before and
        // after, for the audit record.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.stock SET ";
        if(before.getIdstock() != after.getIdstock()){
            temp += "idstock = ?, ";
            lista.add(after.getIdstock());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdparo() != after.getIdparo()){
            temp += "idparo = ?, ";
            lista.add(after.getIdparo());
        }
        // A non-null before is compared with equals. The else covers the null cases: a change is
        // recorded only when exactly one side is null. Both null counts as unchanged. For example,
        // before null and after set gives "fechaingreso = ?".
        if(before.getFechaingreso() != null && !before.getFechaingreso().equals(after.getFechaingreso())){
            temp += "fechaingreso = ?, ";
            lista.add(after.getFechaingreso());
        }else{
            if(before.getFechaingreso() != after.getFechaingreso() && (before.getFechaingreso() == null || after.getFechaingreso() == null)){
                temp += "fechaingreso = ?, ";
                lista.add(after.getFechaingreso());
            }
        }
        if(before.getFechasalida() != null && !before.getFechasalida().equals(after.getFechasalida())){
            temp += "fechasalida = ?, ";
            lista.add(after.getFechasalida());
        }else{
            if(before.getFechasalida() != after.getFechasalida() && (before.getFechasalida() == null || after.getFechasalida() == null)){
                temp += "fechasalida = ?, ";
                lista.add(after.getFechasalida());
            }
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if(before.getPreasignacion() != after.getPreasignacion()){
            temp += "preasignacion = ?, ";
            lista.add(after.getPreasignacion());
        }

        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If no column changed, the text is still the bare prefix and "" is returned.
        if(!temp.equals("UPDATE seminuevos.stock SET ")){
            temp = temp.substring(0, temp.length() -2); //quita la última coma y espacio
            // The WHERE value is taken from after's idstock. It is added last so it binds to the
            // final ?.
            temp += " WHERE idstock = ?"; lista.add(after.getIdstock());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
