/*
 * Reads and writes rows of the personal.gpovales table through JDBC prepared statements, one
 * connection per call, taken from the injected Persistencia for the configured server name and
 * closed in each method's finally block. Every query method except getCurrentDate writes the
 * rendered SQL text into lastQuery, which getLastQuery exposes and the error log reuses. edit
 * calls find first and then replaces lastQuery with a statement naming only the changed columns.
 * The join variant of findBy walks a JoinBuilder, handing each result row down a chain of DAOs
 * through getMapFromRS. SQL failures are logged and reported as -1 or null instead of being
 * thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Gpovales;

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

public class GpovalesDao implements GenericDao<Gpovales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the latest statement built by this instance, with parameters filled in. Each method
     * clears it first, so after a failure it holds whatever was built before the exception, or "".
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.gpovales";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.gpovales";
    private static final String FIND_BY_ID = "SELECT * FROM personal.gpovales WHERE idgrupo = ? ";
    /**
     * Values are positional with no column list, so create must bind idgrupo, nombre and
     * abreviacion in the table's own column order.
     */
    private static final String INSERT = "INSERT INTO personal.gpovales VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM personal.gpovales WHERE idgrupo = ? ";
    /**
     * idgrupo is the key and is never changed here; edit binds it last to match the WHERE
     * placeholder.
     */
    private static final String UPDATE = "UPDATE personal.gpovales SET nombre = ?, abreviacion = ? WHERE idgrupo = ?";

    /**
     * Guice supplies both arguments; the server string is the one bound under the name "Server13"
     * and is passed to every connect call.
     */
    @Inject
    public GpovalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Gpovales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgrupo());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAbreviacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of inserted rows, not a generated id, so a
            // successful insert yields 1 and a SQLException yields -1.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Gpovales obj) {
        lastQuery = "";
        // find runs on its own connection and also rewrites lastQuery. A missing row, or a failed
        // lookup, makes edit return -1 without updating; the loaded row is kept for the diff built
        // below.
        Gpovales original = find(obj);
        if(original!=null){
             Gpovales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAbreviacion());
                pp.setInt(i++, o.getIdgrupo());
                // Set again because the call to find above left its own SELECT text here.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this holds whenever no
                // exception occurred. lastQuery then becomes the shorter diff statement, or ""
                // when no field changed.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;  // OK, returns numbers of updated tuples
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Gpovales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgrupo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that idgrupo and -1 on SQLException, so callers can tell a
            // missing row from a failure.
            int key = ps.executeUpdate();
            return key;  // OK, returns numbers of updated tuples
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Gpovales find(Gpovales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgrupo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery(); // executing query
            if (rs.next()) {
                // Only the first row is read; the caller's argument is not filled in but replaced
                // by a new entity, or by null when nothing matches.
                o = this.getEntityFromRS(rs); // fills up object from resultset
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A missing join builder yields an empty list before any connection is opened, whereas a
        // failure further down yields null.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Three SQL shapes: without criteria, the join SQL runs as is; with bound values, "
            // WHERE " is inserted before the criteria text; with no values, the criteria text is
            // appended directly, so any keyword or spacing must come from getPreparedCriteria
            // itself.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1; // start index parameters
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the ? placeholders in the criteria text.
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
            rs = ps.executeQuery(); // executing query
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, with index 1 and no current
                // join, so the first join supplies the alias for this DAO's columns.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null); // fills up map from resultset
                //Si el Map es diferente de nulo, se encontro el objeto
                if (mm != null) {
                    list.add(mm);
                }
            }            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }
    
    @Override
    public List<Gpovales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gpovales o = null;
        List<Gpovales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1; // start index parameters
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
               lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery(); // executing query
            while (rs.next()) {
                o = this.getEntityFromRS(rs); // fills up object from resultset
                if (o != null) {
                    list.add(o);
                }
            }            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Gpovales> findAll() {
        // Null criteria takes the first branch, so this selects every row of the table.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1; // start index parameters
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery(); // executing query
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the standard COUNT query plus the optional criteria.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery(); // executing query
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Gpovales getEntityFromRS(ResultSet rs) throws SQLException {
        Gpovales o = null;
        if (rs != null) {
            o = new Gpovales();
            o.setIdgrupo(rs.getInt("idgrupo"));
            o.setNombre(rs.getString("nombre"));
            o.setAbreviacion(rs.getString("abreviacion"));
            return o;
         }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Gpovales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }           
            //Gpovales
            o = new Gpovales();
            o.setIdgrupo(rs.getInt(alias + ".idgrupo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setAbreviacion(rs.getString(alias + ".abreviacion"));
            index++;
            //Si existe una siguiente llave, hay un join
            if(join.hasNext()){
                //Invocar el nuevo metodo
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class stops the whole row mapping; findBy logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } 
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);           
        }
        return mc;
    }


    /**
     * Builds an UPDATE naming only the fields that differ, for logging. In edit, original was
     * found by the same idgrupo, so the idgrupo branch adds nothing on that path.
     */
    private String getShortUpdate(Gpovales before, Gpovales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.gpovales SET ";

        if(before.getIdgrupo()!= after.getIdgrupo() ){
            temp += "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getAbreviacion().equals(after.getAbreviacion())){
            temp += "abreviacion = ?, ";
            lista.add(after.getAbreviacion());
        }
        if(!temp.equals("UPDATE personal.gpovales SET ")){
            // Drops the trailing ", ". Example: only nombre changed from "A" to "B" gives "UPDATE
            // personal.gpovales SET nombre = ? WHERE idgrupo = ?" with ["B", id].
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idgrupo = ?";
            lista.add(after.getIdgrupo());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // With no differences no statement is built, so edit leaves lastQuery empty.
        return "";
    }
    
}
