/*
 * Reads and writes rows of the talones.estatusviajes table through JDBC, mapping each row to and
 * from an Estatusviajes object with six columns. Each public database operation opens its own
 * connection from the injected Persistencia for the configured server. It runs one prepared
 * statement and closes the result set, statement and connection in a finally block. Most
 * operations also store a readable form of their SQL, with the bound values, in lastQuery, which
 * callers read afterwards through getLastQuery; edit replaces it with a statement naming only the
 * changed columns. getMapFromRS works with other DAOs taken from the injector to build one
 * ModelMap per row across a chain of joins.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estatusviajes;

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

public class EstatusviajesDao implements GenericDao<Estatusviajes>{
    /**
     * Source of connections; every operation asks it for a new connection and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect, injected under the "Server23" binding.
     */
    protected String server;
    /**
     * Reset at the start of most operations and overwritten during them, so it only describes the
     * latest call on this instance; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estatusviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.estatusviajes";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idestatusviajes = ? ";
    /**
     * No column list is given, so the six values are bound by position and the setter order in
     * create must follow the table's declared column order.
     */
    private static final String INSERT = "INSERT INTO talones.estatusviajes VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.estatusviajes WHERE idestatusviajes = ? ";
    /**
     * Writes every non-key column; the id is bound last because it fills the WHERE placeholder,
     * the sixth parameter.
     */
    private static final String UPDATE = "UPDATE talones.estatusviajes SET nombre = ?, descripcion = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idestatusviajes = ?";
    
    @Inject
    public EstatusviajesDao(Persistencia persistencia, @Named("Server23")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Obtiene la ultima consulta hecha en la base de datos.
     * @return the last query
     */ 
    public String getLastQuery(){
        return lastQuery;
    }
        
    @Override
    public long create(Estatusviajes o) {
        // Cleared first so that a failure before the text is built logs an empty string rather
        // than the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdestatusviajes());
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getDescripcion());
            // Model dates are converted to java.sql Date and Time for binding; a null field is
            // bound as null.
            pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getIdpersonal());
            // Built before execution so that the log written on SQLException shows the statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected-row count, so a successful insert gives 1; -1 is
            // returned on SQLException.
            long key = ps.executeUpdate();
            return key;            
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }     
    }

    @Override
    public int edit(Estatusviajes obj) {
        lastQuery = "";
        // Looks up the stored row by id first; if none is found, or the lookup fails, edit returns
        // -1 without running the update. The stored copy is kept for the comparison in
        // getShortUpdate.
        Estatusviajes original = find(obj);
        if(original != null){
            Estatusviajes o =obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getNombre());
                pp.setString(i++,o.getDescripcion());
                pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());
                // The id comes last to match the order of placeholders in UPDATE.
                pp.setInt(i++,o.getIdestatusviajes());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the short form from
                // getShortUpdate, which names only the changed columns and is an empty string when
                // nothing differs.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;            
            }catch (SQLException ex) {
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

    @Override
    public int remove(Estatusviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only the id of o is used; the result is the number of rows deleted, 0 when no row
            // matched, or -1 on error.
            pp.setInt(i++,o.getIdestatusviajes());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;            
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }     
    }

    @Override
    public Estatusviajes find(Estatusviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only the id of o is read; the method returns a new object built from the matching
            // row, null when no row matches, or null on error.
            pp.setInt(i++,o.getIdestatusviajes());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Genera una lista de tipo ModelMap a través de un CriteriaBuilder aplicado 
     * directamente sobre el dao (traducida a query preparado).
     * @param cb CriteriaBuilder
     * @param jb JoinBuilder
     * @return a list of ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
        // connection is opened.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // prepared criteria text is appended to the join SQL as it is.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    // Values are bound from index 1 in list order, so they must follow the order
                    // of the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {                         
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator over the join list is passed for each row, so every row starts
                // again from the first join as its root alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) 
                    list.add(mm);
            }   
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
        
    /**
     * Genera una lista de tipo Estatusviajes a través de un CriteriaBuilder aplicado 
     * directamente sobre el dao (traducida a query preparado).
     * @param cb CriteriaBuilder
     * @return a list of Estatusviajes
     */
    @Override
    public List<Estatusviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusviajes o = null;
        List<Estatusviajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Null criteria select every row, which is how findAll works.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                // Same WHERE rule as the join variant: the keyword is added only when there are
                // values to bind.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {                         
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row is read by plain column names through getEntityFromRS.
                o = getEntityFromRS(rs);
                if(o != null) 
                    list.add(o);
            }   
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Genera una lista de tipo Estatusviajes de todos los registros.
     * @return a list of Estatusviajes
     */
    @Override
    public List<Estatusviajes> findAll() {
        return findBy(null);
    }
    
    /**
     * Obtiene la cantidad de registros que cumplen con cierto criterio.
     * @param cb CriteriaBuilder
     * @param query String
     * @return number of rows
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base count statement, and criteria are appended to it by the same rules
        // used in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {                         
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else lastQuery = query;
            
            rs = ps.executeQuery();
            // The count is the first column of the first row; the result stays 0 if no row comes
            // back, and -1 is returned on SQL error.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Obtiene la cantidad de registros que cumplen con cierto criterio.
     * @param cb CriteriaBuilder
     * @return number of rows
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to a COUNT(*) over the whole table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cantidad de registros totales que tiene la tabla.
     * @return number of rows
     */
    @Override
    public int getCount() {
       // With no criteria, the statement is run unchanged and counts every row.
       return getCount(null);
    }
    
    /**
     * Obtiene la fecha del servidor de base de datos.
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Takes the time from the database server's clock rather than the JVM's; the Timestamp
            // is returned as a java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) 
                return null;            
            java.util.Date o = rs.getTimestamp(1);            
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
       
    /**
     * Obtiene una entidad Estatusviajes de un result set.
     * @param rs
     * @return Estatusviajes
     * @throws SQLException
     */
    @Override
    public Estatusviajes getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by plain column names, so the caller must already have moved the
        // cursor with next(). A null result set gives null. JDBC getInt returns 0 for a NULL id
        // column.
        Estatusviajes o = null;
        if (rs != null) {
            o = new Estatusviajes();
            o.setIdestatusviajes(rs.getInt("idestatusviajes"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return null;
    }
    
    /**
     * Obtiene un ModelMap con sus relaciones de un resultse.
     * @param rs ResultSet
     * @param index int
     * @param join Iterator
     * @param actual Join
     * @return ModelMap
     * @throws SQLException sql exception
     * @throws InstantiationException instantiation exception
     * @throws IllegalAccessException illegal access exception
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusviajes o = null;
        // Without a result set or an iterator nothing is read and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // In a chained call, actual is the join that selected this DAO and supplies the alias.
            // At the root call actual is null, so the first join is taken from the iterator.
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();    //se le pasa el primer join y en el método mismo se avanza el iterador para que avance       
                alias = j.getAlias();                
            }
            o = new Estatusviajes();
            // Columns are read by alias-qualified label, for example alias "e" reads
            // "e.idestatusviajes"; the reads use labels, not index.
            o.setIdestatusviajes(rs.getInt(alias + ".idestatusviajes"));
            // index is advanced once per column read, six in all, and the advanced value is handed
            // to the next DAO in the chain.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // If joins remain, the next one names the DAO class for its table; that DAO is taken
            // from the injector and continues with the same iterator. When none remain, this DAO
            // creates the empty map that the chain fills.
            if (join.hasNext()) {
                Join j = join.next();    //se le pasa el primer join y en el método mismo se avanza el iterador para que avance
                if(j.getDao()== null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the nested call returns, so the map fills from the
            // innermost join outward, keyed by alias. For joins [A, B], A's DAO consumes A, takes
            // B and calls B's DAO with actual B; A's entry is added after that call returns.
            mc.addModel(alias, o);
        }
        return mc;
    }    
    
    /**
     * Compares the stored row with the new object column by column and builds an UPDATE listing
     * only the columns that differ, with values taken from after. The text is returned through
     * DBUtils for logging and is not executed. Example: if only nombre differs, the result is the
     * statement SET nombre = ? WHERE idestatusviajes = ?, with the new name and the id filled in.
     */
    private String getShortUpdate(Estatusviajes before, Estatusviajes after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.estatusviajes SET ";
        if(before.getIdestatusviajes()!=after.getIdestatusviajes()){
            temp += "idestatusviajes = ?, ";
            lista.add(after.getIdestatusviajes());
        }

        // Objects.equals treats two nulls as equal, so a null field that stays null is not listed.
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // The two branches together list the date when both sides are non-null and unequal, or
        // when exactly one side is null. For a null before and a non-null after, the first test
        // fails and the second one matches.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null handling as for fechamod.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // If any column was listed, the trailing comma and space (two characters) are removed
        // before the WHERE clause is added. If no column differs, the empty string tells edit that
        // nothing changed.
        if(!temp.equals("UPDATE talones.estatusviajes SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE idestatusviajes = ?";
            lista.add(after.getIdestatusviajes());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    } 
}
