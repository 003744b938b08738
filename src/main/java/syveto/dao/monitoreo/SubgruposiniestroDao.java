/*
 * Maps rows of the monitoreo.subgruposiniestro table to Subgruposiniestro objects and back, using
 * plain JDBC prepared statements. Every method opens its own connection from Persistencia for the
 * injected server name and closes the statement, result set and connection in its finally block,
 * so no connection lives between calls. Before executing, each method except getCurrentDate stores
 * the statement text with its values filled in into lastQuery, which the error log uses. Errors
 * are logged and then returned as -1 or null. The joined findBy builds one ModelMap per row by
 * passing the row through getMapFromRS of each DAO named in the JoinBuilder. edit reads the stored
 * row through find first and then sets lastQuery to a shorter UPDATE that lists only the changed
 * columns.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Subgruposiniestro;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SubgruposiniestroDao implements GenericDao<Subgruposiniestro>{

    /**
     * Hands out a new Connection for the server name on each call, and the calling method closes
     * it in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name "Server13" and passed to connect on every operation.
     */
    protected String server;
    /**
     * Text of the latest statement with its values filled in, overwritten by each call. It is
     * shared instance state, so two calls running at once on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.subgruposiniestro";
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.subgruposiniestro";
    private final static String FIND_BY_ID = "SELECT * FROM monitoreo.subgruposiniestro WHERE idsubgruposiniestro = ? ";
    /**
     * The leading null lets the database assign the id. The five placeholders assume the table's
     * column order is idsiniestro, nombre, idpersonal, estatus, fechahoramod.
     */
    private static final String INSERT = "INSERT INTO monitoreo.subgruposiniestro VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.subgruposiniestro WHERE idsubgruposiniestro = ? ";
    /**
     * The sixth placeholder, in the WHERE clause, takes the id, so it must be bound last.
     */
    private static final String UPDATE = "UPDATE monitoreo.subgruposiniestro SET idsiniestro = ?, nombre = ?, idpersonal = ?, estatus = ?, fechahoramod = ? WHERE idsubgruposiniestro = ?";

    @Inject
    public SubgruposiniestroDao(Persistencia persistencia,@Named("Server13")String server) {
        this.persistencia = persistencia;
       this.server = server;
    }

    /**
     * After edit this holds the changed-columns UPDATE, or "" when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    
    /**
     * Inserts o and returns the generated id, or -1 on SQLException. If the driver returns no
     * generated-key row, the result stays the executeUpdate row count, which is 1 for a single
     * insert.
     */
    @Override
    public long create(Subgruposiniestro o) {
  lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
           // JDBC parameters are 1-based, and the order of the setters below must match the INSERT
           // placeholders.
           int i = 1;
            pp.setInt(i++,o.getIdsiniestro());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getEstatus());
            // Converts the java.util.Date to a Timestamp at the same millisecond, and binds SQL
            // NULL when the field is null.
            pp.setTimestamp(i++,(o.getFechahoramod() != null)?new Timestamp(o.getFechahoramod().getTime()):null);

            // Set before executing so that a failing insert is logged with its statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;


        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Returns -1 without writing anything when no row has obj's id. Otherwise it overwrites all
     * five data columns of that row with obj's values and returns the affected row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Subgruposiniestro obj) {
       lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. The row it returns is the
        // "before" state that getShortUpdate compares against.
        Subgruposiniestro original = this.find(obj);

        if (original != null) {
            Subgruposiniestro o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
              
                
                int i =1;
                
            pp.setInt(i++,o.getIdsiniestro());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getEstatus());
            pp.setTimestamp(i++,(o.getFechahoramod() != null)?new Timestamp(o.getFechahoramod().getTime()):null);

            // The id fills the WHERE placeholder, so only that one row is changed.
            pp.setInt(i++,o.getIdsubgruposiniestro());                

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();


                if (key >= 0) {
                    // Replaces the full statement text with one naming only the differing columns.
                    // For example, if only nombre changed, it becomes "UPDATE
                    // monitoreo.subgruposiniestro SET nombre = ? WHERE idsubgruposiniestro = ?"
                    // with the new name and the id filled in.
                    lastQuery = this.getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    
    /**
     * Deletes by id alone, so the other fields of o are ignored. Returns the affected row count, 0
     * when no row has that id, or -1 on SQLException.
     */
    @Override
    public int remove(Subgruposiniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getIdsubgruposiniestro());                


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Looks up by o's id only and returns a new object built from the row. Returns null when there
     * is no such row or on SQLException. Reassigning o changes only the local reference, not the
     * caller's object.
     */
    @Override
    public Subgruposiniestro find(Subgruposiniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
           int i = 1;
            pp.setInt(i++,o.getIdsubgruposiniestro());                

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    
    /**
     * Runs the SELECT text that jb renders, with optional criteria, and turns each row into a
     * ModelMap. A null jb returns an empty list without connecting. Any Exception, including the
     * missing-DAO RuntimeException thrown in getMapFromRS, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null){
               ps = conn.prepareStatement(jb.toString());
            }else{
                // With bound values the criteria follow " WHERE ". Without values, the criteria
                // text is appended as it stands and no WHERE is added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1..n in list order, so the list order must
                    // follow the placeholder order in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator, so the walk for every row starts again at the
                // first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }    
    
    /**
     * Same flow as the joined findBy, but over the whole table, with each row read by
     * getEntityFromRS. A null cb selects every row. Returns null on SQLException.
     */
    @Override
    public List<Subgruposiniestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subgruposiniestro o = null;
        List<Subgruposiniestro> list = new ArrayList<Subgruposiniestro>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    
    @Override
    public List<Subgruposiniestro> findAll() {
        return this.findBy(null);
    }

    
    /**
     * Runs query, with criteria attached as in findBy, and returns the integer in the first column
     * of the first row. Returns 0 when the query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null){
               ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Counts the table's rows that match cb through COUNT(*).
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    
    /**
     * Reads the database server's clock, not the JVM's, and returns null when no row comes back or
     * on error. It leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    
    /**
     * Reads the row the cursor is on, by unqualified column names, so the caller must already have
     * called next. Per JDBC, getInt gives 0 for SQL NULL.
     */
    @Override
    public Subgruposiniestro getEntityFromRS(ResultSet rs) throws SQLException   {
        Subgruposiniestro o = null;
        if (rs != null) {
            o = new Subgruposiniestro();
            o.setIdsubgruposiniestro(rs.getInt("idsubgruposiniestro"));
           o.setIdsiniestro(rs.getInt("idsiniestro"));
           o.setNombre(rs.getString("nombre"));
           o.setIdpersonal(rs.getInt("idpersonal"));
           o.setEstatus(rs.getInt("estatus"));
           o.setFechahoramod(rs.getTimestamp("fechahoramod"));
           

            return o;
        }

        return null;
    }
    
    /**
     * Reads this table's six columns under the join alias. If joins remain, it passes the row to
     * the next join's DAO, which continues the chain. The last DAO creates the ModelMap, and each
     * level adds its own entity to it as the calls return. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subgruposiniestro o = null;
        
        if(rs != null && join != null){
            String alias = null;
            // Inside a chain, actual is the Join chosen by the previous DAO. On the first call,
            // actual is null, so the alias comes from the iterator's first join, which must
            // therefore describe this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Subgruposiniestro();
            // index counts the columns consumed and is passed on to the next DAO. Values here are
            // read by label, not by position.
            o.setIdsubgruposiniestro(rs.getInt(alias + ".idsubgruposiniestro")); index++;
            o.setIdsiniestro(rs.getInt(alias + ".idsiniestro")); index++;
            o.setNombre(rs.getString(alias + ".nombre")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod")); index++;

             
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be mapped. The RuntimeException ends the whole
                // row walk.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The raw GenericDao type lets each join use a DAO of a different entity type,
                // taken from the shared injector.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so every level's entity lands in the same
            // map, each under its own alias.
            mc.addModel(alias, o);
        }

        return mc;
    }
    

    /**
     * Builds a statement text for the log only, never executed. It sets only the columns whose
     * value in after differs from before and returns "" when none differ. Integer fields are
     * compared with !=, and nombre and the timestamp with equals.
     */
    private String getShortUpdate(Subgruposiniestro before, Subgruposiniestro after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreo.subgruposiniestro SET ";
        if(before.getIdsubgruposiniestro() != after.getIdsubgruposiniestro()){
            temp += "idsubgruposiniestro = ?, ";
            lista.add(after.getIdsubgruposiniestro());
        }
        if(before.getIdsiniestro() != after.getIdsiniestro()){
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The second catches the remaining case of a null before with a non-null after.
        // When both are null, neither branch fires.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()
                && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }

        // The text still equal to its untouched prefix means no column was added.
        if (!temp.equals("UPDATE monitoreo.subgruposiniestro SET ")) {
            // Removes the trailing ", ", so "SET nombre = ?, estatus = ?, " becomes "SET nombre =
            // ?, estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsubgruposiniestro = ?";
            // The id goes last so that it lines up with the WHERE placeholder.
            lista.add(after.getIdsubgruposiniestro());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";        
    }    
}
