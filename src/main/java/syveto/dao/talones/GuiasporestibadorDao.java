/*
 * Reads and writes rows of the talones.guiasporestibador table, each identified by the pair
 * no_guia and idpersonal, using plain JDBC. Every public database method opens its own connection
 * from Persistencia for the injected server name, prepares and binds a statement, runs it and
 * closes everything in a finally block. The rendered SQL is stored in lastQuery before execution,
 * so a failure log carries the statement. Errors are logged and turned into -1, null or an empty
 * result rather than thrown. edit runs find before its update, and the join variant of findBy
 * hands each row to getMapFromRS, which walks a join list and calls other DAOs obtained from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guiasporestibador;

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

public class GuiasporestibadorDao implements GenericDao<Guiasporestibador> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call on this instance; each method overwrites it,
     * so concurrent calls on one instance replace each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * Base statement for getCount(cb); criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guiasporestibador";
    
    private static final String FIND_BY_BASE = "SELECT * FROM talones.guiasporestibador";
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.guiasporestibador WHERE no_guia = ? AND idpersonal = ? ";
    
    /**
     * No column list is given, so values bind in the table's column order; create therefore sets
     * no_guia first and idpersonal second.
     */
    private static final String INSERT = "INSERT INTO talones.guiasporestibador VALUES (?,?)";
    
    private static final String DELETE = "DELETE FROM talones.guiasporestibador WHERE no_guia = ? AND idpersonal = ? ";
    
    /**
     * Assigns no_guia to itself, so running it leaves stored values unchanged; edit uses the count
     * it returns and then logs a statement built by getShortUpdate.
     */
    private static final String UPDATE = "UPDATE talones.guiasporestibador SET no_guia = no_guia WHERE no_guia = ? AND idpersonal = ?";
    
    
    /**
     * The server name bound as "Server23" is passed to persistencia.connect on every call, so all
     * methods of this DAO use that one server.
     */
    @Inject
    public GuiasporestibadorDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, which is 1 for a successful single-row insert, not
     * a generated key; -1 signals an SQLException.
     */
    @Override
    public long create(Guiasporestibador o) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getIdpersonal());
            
            // Set before executeUpdate so the log written in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when no row matches obj's key and when the update fails, so callers cannot
     * tell these two cases apart.
     */
    @Override
    public int edit(Guiasporestibador obj) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Guiasporestibador original = find(obj);
        // Si el record no existe, no se puede editar
        if(original != null) {
            Guiasporestibador o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getNo_guia());
                pp.setInt(i++,o.getIdpersonal());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After any count, including 0, lastQuery is replaced by the statement listing
                // only changed fields, or by an empty string when no field differs.
                if(key>=0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes the row matching both key fields and returns how many rows went; 0 means no match
     * and -1 an SQLException.
     */
    @Override
    public int remove(Guiasporestibador o) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getIdpersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new entity built from the first matching row rather than the object passed in;
     * null means either no row or a logged SQLException.
     */
    @Override
    public Guiasporestibador find(Guiasporestibador o) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getIdpersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if(!rs.next()) return null;
            
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without touching the database, while a query error
     * returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = ""; // Aseguramos que no tenga nada
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria follow an added " WHERE "; without them the
                // criteria text is appended as-is, so it must carry its own leading keyword if it
                // has any.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    // Values bind in list order starting at parameter 1, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else lastQuery = jb.toString();

            rs = ps.executeQuery();
            
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join again
                // supplies the alias for this table's columns; index starts at 1 and is passed
                // along the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement assembly as the join variant but over FIND_BY_BASE; if getPreparedCriteria
     * returned "no_guia = ?" with values ["A1"], the query would be the base select plus " WHERE
     * no_guia = ?" bound to A1.
     */
    @Override
    public List<Guiasporestibador> findBy(CriteriaBuilder cb) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        Guiasporestibador o = null;
        List<Guiasporestibador> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb==null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row of the table through FIND_BY_BASE.
     */
    @Override
    public List<Guiasporestibador> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base count statement to which criteria are appended; the result is
     * the first column of the first row, 0 when no row returns and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = ""; // Aseguramos que no tenga nada
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb==null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = query+cb.getPreparedCriteria();
            }
            else lastQuery = query;
            
            rs = ps.executeQuery();
            
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows matching cb using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria count the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Takes the time from the database server's clock rather than the JVM's; the value returned is
     * a java.sql.Timestamp, and lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(!rs.next()) return null;
            
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads columns by name from the row the cursor already points to, so callers must have
     * advanced rs with next() first; a null ResultSet yields null.
     */
    @Override
    public Guiasporestibador getEntityFromRS(ResultSet rs) throws SQLException {
        Guiasporestibador o = null;
        if(rs!=null) {
            o = new Guiasporestibador();
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            return o;
        } else return null;
    }
    
    /**
     * Builds one row's models recursively: this DAO reads its alias-qualified columns, then the
     * next join's DAO reads its own and returns the map to which this model is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Guiasporestibador o = null;
        
        if(rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join already taken for this table; on
            // the first call the alias comes from the next join in the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Guiasporestibador();
            o.setNo_guia(rs.getString(alias+".no_guia"));
            // index advances by one per column read so the next DAO in the chain receives the
            // position after this table's two columns, although columns here are read by name.
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            
            // For joins [A for this DAO, B for another], reading A's columns at index 1 leaves
            // index at 3, then B's DAO is called with rs, 3, the same iterator and B, and its map
            // comes back here.
            if(join.hasNext()) {
                Join j = join.next();
                
                if(j.getDao()==null) {
                    // A join without a DAO class aborts mapping of the row; findBy(cb, jb) catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, so models are added from the end of
                // the chain back to the first join.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the fields that differ, used only as the text stored in
     * lastQuery after edit; for before (A1, 7) and after (A1, 9) it renders "SET idpersonal = ?"
     * with 9, then the WHERE clause with A1 and 9.
     */
    private String getShortUpdate(Guiasporestibador before, Guiasporestibador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.guiasporestibador SET ";
        if(!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(!temp.equals("UPDATE talones.guiasporestibador SET ")) {
            // Drops the trailing ", " left by the last added assignment before the WHERE clause is
            // attached.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE no_guia = ? AND idpersonal = ?";
            // The WHERE values come from the after object, matching the key edit sent to its
            // update.
            lista.add(after.getNo_guia());
            lista.add(after.getIdpersonal());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no field differed between the stored row and the edited
            // object.
            return "";
        }
    }
}
