/*
 * Reads and writes rows of the camiones.ubicacionremolques table as Ubicacionremolques objects
 * over plain JDBC. Each data method opens its own connection from persistencia for the injected
 * server name and binds parameters by position. It stores a readable copy of the SQL with values
 * filled in, in lastQuery, and closes the statement, result set and connection in finally. SQL
 * failures are logged and turned into -1 or null instead of being thrown. edit first loads the
 * stored row with find, then replaces lastQuery with an UPDATE listing only the changed columns.
 * getMapFromRS walks a shared Join iterator and hands off to each joined DAO, so one joined row
 * becomes one ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ubicacionremolques;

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
import java.util.logging.Level;

public class UbicacionremolquesDao implements GenericDao<Ubicacionremolques> {
    /**
     * Supplies a fresh Connection on each connect(server) call; every method closes that
     * connection itself, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Logging aid only, never executed. It is reset to "" at the start of most data methods and
     * set before execution, so a failure log shows the statement that failed. As a plain instance
     * field it holds whatever the latest call on this instance wrote.
     */
    protected String lastQuery="";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.ubicacionremolques";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.ubicacionremolques";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.ubicacionremolques WHERE idremolque = ? ";
    /**
     * The nine placeholders depend on the table's column order matching create's bind order:
     * idremolque, unidad, idoficina, idestatusremolque, ubicacion, idcliente, idoficinacliente,
     * fechaentrada, horaentrada.
     */
    private final static String INSERT = 	"INSERT INTO camiones.ubicacionremolques VALUES (?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.ubicacionremolques WHERE idremolque = ? ";
    /**
     * idremolque is the ninth and last parameter because it only selects the row in the WHERE
     * clause, so edit can never change a trailer's id.
     */
    private final static String UPDATE =  "UPDATE camiones.ubicacionremolques SET unidad = ?, idoficina = ?, idestatusremolque = ?, ubicacion = ?, idcliente = ?, idoficinacliente = ?, fechaentrada = ?, horaentrada = ? WHERE idremolque = ?";
        				
    @Inject
    public UbicacionremolquesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Ubicacionremolques o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdestatusremolque());
            pp.setString(i++, o.getUbicacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            // The java.util.Date values are rebuilt as java.sql.Date or Time from their epoch
            // millis, and a null field is bound as null rather than dereferenced.
            pp.setDate(i++, o.getFechaentrada()!=null?new java.sql.Date(o.getFechaentrada().getTime()):null);
            pp.setTime(i++, o.getHoraentrada()!=null?new java.sql.Time(o.getHoraentrada().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ubicacionremolques obj) {
        lastQuery = "";
        // find uses its own connection and overwrites lastQuery. When the row is missing,
        // lastQuery therefore still holds the SELECT used for the lookup.
        Ubicacionremolques original = find(obj);
        if (original != null) {
            Ubicacionremolques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getUnidad());
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getIdestatusremolque());
                    pp.setString(i++, o.getUbicacion());
                    pp.setInt(i++, o.getIdcliente());
                    pp.setString(i++, o.getIdoficinacliente());
                    pp.setDate(i++, o.getFechaentrada() != null ? new java.sql.Date(o.getFechaentrada().getTime()) : null);
                    pp.setTime(i++, o.getHoraentrada() != null ? new java.sql.Time(o.getHoraentrada().getTime()) : null);
                    pp.setInt(i++, o.getIdremolque());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after any successful run
                    // lastQuery becomes the short form. That is "" when nothing differed, even
                    // though the full UPDATE still ran. For example, if only ubicacion changed on
                    // trailer 5, it becomes an UPDATE that sets ubicacion alone WHERE idremolque =
                    // 5.
                    if (key >= 0) {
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
        }
        return -1;
    }

    @Override
    public int remove(Ubicacionremolques o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ubicacionremolques find(Ubicacionremolques o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()){
                o = getEntityFromRS(rs);
            } else{
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values. Otherwise the criteria
                // text is appended directly with no WHERE or separator, for clauses that need no
                // parameters.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // ? order in getPreparedCriteria.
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
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first Join in jb always describes this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ubicacionremolques> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Ubicacionremolques o = null;
        List<Ubicacionremolques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE; 
            rs = ps.executeQuery();
            while(rs.next()){
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row is added.
                o = getEntityFromRS(rs);
                if (o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Ubicacionremolques> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public Ubicacionremolques getEntityFromRS(ResultSet rs) throws SQLException {
        Ubicacionremolques o = null;
        if(rs != null){
            o = new Ubicacionremolques();
            o.setIdremolque(rs.getInt("idremolque"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdestatusremolque(rs.getInt("idestatusremolque"));
            o.setUbicacion(rs.getString("ubicacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setFechaentrada(rs.getDate("fechaentrada"));
            o.setHoraentrada(rs.getTime("horaentrada"));

            return o;
        } else
            return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ubicacionremolques o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else{
                if (join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Ubicacionremolques();
            // Columns are fetched by the label alias.column, so the joined SELECT must expose the
            // columns under those labels.
            o.setIdremolque(rs.getInt(alias+".idremolque"));	
            // index is not used for reading here. It advances once per column, 9 in all, and is
            // passed on so the next DAO knows its starting column.
            index++;
            o.setUnidad(rs.getInt(alias+".unidad"));	
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));	
            index++;
            o.setIdestatusremolque(rs.getInt(alias+".idestatusremolque"));	
            index++;
            o.setUbicacion(rs.getString(alias+".ubicacion"));	
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));	
            index++;
            o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));	
            index++;
            o.setFechaentrada(rs.getDate(alias+".fechaentrada"));	
            index++;
            o.setHoraentrada(rs.getTime(alias+".horaentrada"));	
            index++;

            // The same iterator is passed down, so each DAO consumes one Join and the last one
            // creates the ModelMap. Models are added as the calls return. For joins [u, c], this
            // reads u's columns, moves index from 1 to 10, lets c's DAO build the map and add c,
            // then adds u.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a logging string showing only the columns whose values differ between the stored
     * row (before) and the edited object (after). It never executes anything.
     */
    private String getShortUpdate(Ubicacionremolques before, Ubicacionremolques after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        
        String temp = "UPDATE camiones.ubicacionremolques SET ";
        
        // When called from edit, before was fetched by after's idremolque, so this branch does not
        // fire there.
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        
        // Strings are compared with equals on the stored value, while int fields use !=.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        if (before.getIdestatusremolque() != after.getIdestatusremolque()) {
            temp += "idestatusremolque = ?, ";
            lista.add(after.getIdestatusremolque());
        }
        
        if (!before.getUbicacion().equals(after.getUbicacion())) {
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        
        
        // This branch covers a stored date that is non-null and differs, including an edited value
        // of null. The else-if covers a stored null with a non-null edit. Both null adds nothing.
        if (before.getFechaentrada()!= null && !before.getFechaentrada().equals(after.getFechaentrada())) {
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }
         else if (before.getFechaentrada()!= after.getFechaentrada() && (before.getFechaentrada() == null || after.getFechaentrada() == null)) {
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }
        
        
        if (before.getHoraentrada()!= null && !before.getHoraentrada().equals(after.getHoraentrada())) {
            temp += "horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }
         else if (before.getHoraentrada()!= after.getHoraentrada() && (before.getHoraentrada() == null || after.getHoraentrada() == null)) {
            temp += "horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }
        
        
        // An unchanged prefix means no column differed, so "" is returned. Otherwise the trailing
        // ", " is cut and the key is added last to match the WHERE placeholder.
        if (!temp.equals("UPDATE camiones.ubicacionremolques SET ")) {
            //delete the last coma
            temp = temp.substring(0, temp.length() - 2);
            //add pk
            temp += " WHERE idremolque = ?";
            lista.add(after.getIdremolque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
    
}
