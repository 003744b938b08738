/*
 * Reads and writes rows of camiones.intermedia_conceptos_configuracion_stc, a table whose rows are
 * keyed by the pair idConfiguracion and idConceptoConfiguracion, using JDBC on a connection that
 * Persistencia opens for the injected server name. Each method that runs SQL opens its own
 * connection, binds values through PreparedParams, runs one statement and closes everything in
 * finally, so no connection is held between calls. Most of these methods first store a readable
 * copy of the SQL with its values filled in as lastQuery, which getLastQuery exposes and the error
 * log reuses. SQL failures are logged and returned as -1 or null rather than thrown. Join results
 * are turned into a ModelMap by passing one shared Join iterator down a chain of getMapFromRS
 * calls, one DAO per join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Intermedia_conceptos_configuracion_stc;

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
 * PojoDao object
 *
 * Clase encargada de la ejecución de consultas contra la tabla intermedia_conceptos_configuracion_stc
 *
 */
public class Intermedia_conceptos_configuracion_stcDao implements GenericDao<Intermedia_conceptos_configuracion_stc>{
    
    /**
     * Its connect(server) is called at the start of every statement-running method, so each call
     * gets a new connection that the same method closes.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13" by the injector and passed unchanged to every connect
     * call.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, reset to "" at the start of each
     * call, so concurrent calls on one shared instance overwrite each other's text.
     */
    protected String lastQuery = "";
    //Habilita el uso de INSERT IGNORE
    protected boolean IGNORE = false;
    
    //Querys de la tabla
    private final static  String GET_COUNT = "SELECT COUNT(*) FROM camiones.intermedia_conceptos_configuracion_stc";
    /**
     * Used alone for findAll and as the prefix to which findBy appends criteria, so it must stay
     * free of WHERE or ORDER clauses.
     */
    private final static  String FIND_BY_BASE = "SELECT * FROM camiones.intermedia_conceptos_configuracion_stc";
    /**
     * The two ids together select at most one row, which is why find reads only the first row.
     */
    private final static  String FIND_BY_ID = "SELECT * FROM camiones.intermedia_conceptos_configuracion_stc WHERE idConfiguracion = ? AND idConceptoConfiguracion = ?";
    /**
     * Binds by position, so create relies on the table's column order being idConfiguracion,
     * idConceptoConfiguracion, valor, visible, estatus.
     */
    private final static  String INSERT = "INSERT INTO camiones.intermedia_conceptos_configuracion_stc VALUES (?,?,?,?,?)";
    /**
     * With MySQL-style INSERT IGNORE, a row whose key already exists is skipped without error and
     * create returns 0 instead of -1.
     */
    private final static  String INSERT_IGNORE = "INSERT IGNORE INTO camiones.intermedia_conceptos_configuracion_stc VALUES (?,?,?,?,?)";
    private final static  String DELETE = "DELETE FROM camiones.intermedia_conceptos_configuracion_stc WHERE idConfiguracion = ? AND idConceptoConfiguracion = ?";
    /**
     * Takes seven parameters: the five new values in SET, then the two ids again for the WHERE
     * clause.
     */
    private final static  String UPDATE = "UPDATE camiones.intermedia_conceptos_configuracion_stc SET idConfiguracion = ?," 
                                                  +" idConceptoConfiguracion = ?,"
                                                  +" valor = ?,"
                                                  +" visible = ?,"
                                                  +" estatus = ?"
                                                  +" WHERE idConfiguracion = ? AND idConceptoConfiguracion = ?";

    /**
     * Built by Guice, so the Persistencia and server string come from the injector's bindings
     * rather than from callers.
     */
    @Inject
    public Intermedia_conceptos_configuracion_stcDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Intermedia_conceptos_configuracion_stc o) {
        //Se limpia la query
        
        lastQuery = "";
        
        //Variables para el manejo
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        //Se empieza con el trabajo pesado
        
        try {            
            //Verificamos si esta habilitado insert ignore
            
            if(isIGNORE()){
                // IGNORE is read at the time of each call, so a setIGNORE call affects every later
                // create on this instance.
                ps = conn.prepareStatement(INSERT_IGNORE);
            }
            else{
                ps = conn.prepareStatement(INSERT);
            }
            // PreparedParams keeps the bound values in a list, which is what
            // getQueryFromprepareStatement uses to build lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            
            //Se procede a recorrer el object
            
            int i = 1;
            pp.setInt(i++, o.getIdConfiguracion());
            pp.setInt(i++, o.getIdConceptoConfiguracion());
            pp.setFloat(i++, o.getValor());
            pp.setInt(i++, o.getVisible());
            pp.setInt(i++, o.getEstatus());
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key: 1 on a
            // normal insert, 0 when INSERT IGNORE skips a duplicate.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells an SQL failure apart from the 0 that a skipped duplicate gives.
            return -1;
        } finally {
            //Se cierran todas las conexiones
            DBUtils.close(rs);//Primero el ResultSet
            DBUtils.close(ps);//Despues el PreparedStatement
            DBUtils.close(conn);//Al final la conexion
        }
    }

    @Override
    public int edit(Intermedia_conceptos_configuracion_stc obj) {
        //Se limpia el string para la query
        
        lastQuery = "";
        
        //Se comprueba que la fila exista
        
        Intermedia_conceptos_configuracion_stc original = find(obj);
        // When no row matches the two ids, or find fails, no UPDATE is run and -1 is returned, the
        // same value as an SQL error. Note that find has also reset lastQuery and used its own
        // connection.
        if (original != null) {
            Intermedia_conceptos_configuracion_stc o = obj;
            
            //Va la conexion y los objetos necesarios
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //Se hace el trabajo pesado
                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The ids bound in SET are the same ones bound in WHERE, so edit can never move a
                // row to another key. It only rewrites valor, visible and estatus of the row that
                // already has these ids.
                pp.setInt(i++, o.getIdConfiguracion());
                pp.setInt(i++, o.getIdConceptoConfiguracion());
                pp.setFloat(i++, o.getValor());
                pp.setInt(i++, o.getVisible());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdConfiguracion());
                pp.setInt(i++, o.getIdConceptoConfiguracion());
                // This full form is what gets logged if executeUpdate throws; on success it is
                // replaced by the short form below.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so whenever it succeeds lastQuery
                // becomes the short form. That form is "" when the new values match the stored
                // row.
                if(key >= 0) //Si la actualización fue exitosa analizamos cuales campos se modificaron y los agregamos a la query
                    lastQuery = getShortUpdate(original,o);
                // Number of rows changed. With the MySQL driver's default settings, a row whose
                // values were already equal may count as 0.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                //Se cierran todas las conexiones
                DBUtils.close(rs);//Primero el ResultSet
                DBUtils.close(ps);//Despues el PreparedStatement
                DBUtils.close(conn);//Al final la conexion
            }
        }
        return -1;
    }

    @Override
    public int remove(Intermedia_conceptos_configuracion_stc o) {
        //Limpiamos la cadena
        
        lastQuery = "";
        
        //Preparamos las conxiones
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdConfiguracion());
            pp.setInt(i++, o.getIdConceptoConfiguracion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // 1 when the row existed and was deleted, 0 when no row had those ids, -1 on SQL
            // error.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Se cierran todas las conexiones
            DBUtils.close(rs);//Primero el ResultSet
            DBUtils.close(ps);//Despues el PreparedStatement
            DBUtils.close(conn);//Al final la conexion
        }
    }

    @Override
    public Intermedia_conceptos_configuracion_stc find(Intermedia_conceptos_configuracion_stc o) {
        //Se limpia la query
        
        lastQuery = "";
        
        //Se genera la conexion y los recursos necesarios
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Preparamos la sentencia
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdConfiguracion());
            pp.setInt(i++, o.getIdConceptoConfiguracion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // No row returns null, just as an SQL error does, so callers cannot tell "not
                // found" from "query failed".
                return null;
            }
            // The result is a new entity built from the row; the argument is used only for its two
            // ids and is not changed.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Se cierran todas las conexiones
            DBUtils.close(ps);//Primero el PreparedStatement
            DBUtils.close(rs);//Despues el ResultSet
            DBUtils.close(conn);//Al final la conexion
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //Se verifica si se cargo un joinBuilder valido
        
        if(jb == null)
            return new ArrayList<>();
        
        //Se limpia la query
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL comes from jb.toString(). A CriteriaBuilder with values adds " WHERE "
            // before its prepared criteria. One with no values has its criteria text appended
            // directly, so that text must start with its own keyword or space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    // Values are bound in list order to placeholders 1..n, which must match the
                    // order of "?" in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS uses up joins as it
                // recurses. Column reading starts with index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Intermedia_conceptos_configuracion_stc> findBy(CriteriaBuilder cb) {
        //Se limpia la query
        
        lastQuery = "";
        
        Intermedia_conceptos_configuracion_stc o = null;
        List<Intermedia_conceptos_configuracion_stc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way SQL building as the join version: no criteria means all rows, values
            // add " WHERE ", and bare criteria are appended as given.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means the query ran and matched nothing, and null means it failed.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Intermedia_conceptos_configuracion_stc> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE alone, which returns every row.
        return findBy(null);
    }
    
    /**
     * query is a base SELECT COUNT statement, and criteria are attached the same way findBy
     * attaches them. Only column 1 of the first row is read.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //Se limpia la query
        
        lastQuery = "";
        
        //Se crea una variable para el PreparedStatement
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row at all, and -1 is kept for SQL errors.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Se cierran todas las conexiones
            DBUtils.close(ps);//Primero el PreparedStatement
            DBUtils.close(rs);//Despues el ResultSet
            DBUtils.close(conn);//Al final la conexion
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE of its own, so a CriteriaBuilder with values produces "SELECT
        // COUNT(*) FROM ... WHERE <criteria>".
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the server's clock and time
     * zone, not the JVM's. lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, and its nanosecond part is kept only
            // inside the Timestamp subclass.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Se cierran todas las conexiones
            DBUtils.close(ps);//Primero el PreparedStatement
            DBUtils.close(rs);//Despues el ResultSet
            DBUtils.close(conn);//Al final la conexion
        }
    }
    
    /**
     * Reads the row the cursor is on by plain column name, so the caller must already have called
     * rs.next(). Used for FIND_BY_ID and FIND_BY_BASE results, where the columns carry no alias.
     */
    @Override
    public Intermedia_conceptos_configuracion_stc getEntityFromRS(ResultSet rs) throws SQLException {
        Intermedia_conceptos_configuracion_stc o;
        if (rs != null) {
            o = new Intermedia_conceptos_configuracion_stc();
            o.setIdConfiguracion(rs.getInt("idConfiguracion"));
            o.setIdConceptoConfiguracion(rs.getInt("idConceptoConfiguracion"));
            o.setValor(rs.getFloat("valor"));
            o.setVisible(rs.getInt("visible"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }
    
    
    /**
     * A null ResultSet or iterator returns null. findBy then drops that row, because it only adds
     * non-null maps.
     */
    @Override
       public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Intermedia_conceptos_configuracion_stc o = null;
           
        //Se comprueba que el resultset no sea nulo
           
        if(rs != null && join != null){
               
        //Se recuperan los objetos nested
            
        String alias = null;
        // actual is non-null when an earlier DAO in the chain has already taken this join from the
        // iterator; only the first call in the chain takes its own Join here.
        if(actual != null)
            alias = actual.getAlias();
        else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Intermedia_conceptos_configuracion_stc();
        // Columns are read by the label "alias.column", so the JoinBuilder SQL must return labels
        // in that form for each joined table.
        o.setIdConfiguracion(rs.getInt(alias + ".idConfiguracion"));
        // index goes up by one per column read, five in all, and is only passed on to the next
        // DAO. This method reads by label, not by position.
        index++;
        o.setIdConceptoConfiguracion(rs.getInt(alias + ".idConceptoConfiguracion"));
        index++;
        o.setValor(rs.getFloat(alias + ".valor"));
        index++;
        o.setVisible(rs.getInt(alias + ".visible"));
        index++;
        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;
        // Each DAO in the chain takes the next Join and hands the same iterator on. Example: joins
        // [t, c] start here with alias t, read t.*, then call c's DAO with index 6. That DAO finds
        // the iterator empty, creates the map and adds c, and this call then adds t.
        if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The DAO for the next join is resolved through the injector, so it must be bound
            // there and must implement getMapFromRS in the same way.
            GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }else{
            // Only the last DAO in the chain creates the map, and each earlier call adds its model
            // to it as the recursion unwinds.
            mc = new ModelMap(new HashMap<>());
        }
        // Models are keyed by alias, so two joins that share an alias would overwrite each other
        // in the map.
        mc.addModel(alias,o);
               
        }
        return mc;
    
           }
           
    /**
     * Builds a log-only UPDATE listing just the columns whose value differs between before and
     * after, and it is never executed. If only valor and estatus changed, the text is "UPDATE ...
     * SET valor = ?, estatus = ? WHERE idConfiguracion = ? AND idConceptoConfiguracion = ?" with
     * those two new values and the two ids filled in. valor is compared as
     * a float with !=, so any difference in the stored value counts as a change.
     */
    private String getShortUpdate(Intermedia_conceptos_configuracion_stc before,Intermedia_conceptos_configuracion_stc after) throws SQLException{
        // Holds the new values in the same order as the "?" marks added to temp, then the two ids
        // for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.intermedia_conceptos_configuracion_stc SET ";
        if(before.getIdConfiguracion() != after.getIdConfiguracion()){
            temp += "idConfiguracion = ?, ";
            lista.add(after.getIdConfiguracion());
        }
        if(before.getIdConceptoConfiguracion() != after.getIdConceptoConfiguracion()){
            temp += "idConceptoConfiguracion = ?, ";
            lista.add(after.getIdConceptoConfiguracion());
        }
        if(before.getValor()!= after.getValor()){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if(before.getVisible() != after.getVisible()){
            temp += "visible = ?, ";
            lista.add(after.getVisible());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The SET text is unchanged only when all five fields are equal. In that case "" is
        // returned, and edit then leaves lastQuery empty.
        if(!temp.equals("UPDATE camiones.intermedia_conceptos_configuracion_stc SET ")){
            // Removes the trailing ", " left by the last changed column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idConfiguracion = ? AND idConceptoConfiguracion = ?";
            lista.add(after.getIdConfiguracion());
            lista.add(after.getIdConceptoConfiguracion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
       
    /**
     * When true, create uses INSERT IGNORE. It starts false after construction and stays as set
     * until changed again.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}

//END TABLA intermedia_conceptos_configuracion_stc
