/*
 * Reads and writes rows of the documentos.estatus_solicitud table (id_estatus_solicitud, nombre,
 * estatus) over JDBC, and maps them to Estatus_solicitud objects or to ModelMap rows for joined
 * queries. Each query method opens its own connection with persistencia.connect(server), runs one
 * prepared statement, and closes the result set, statement and connection in finally. Two fields
 * are shared state between calls: lastQuery keeps the SQL of the latest call with its parameters
 * filled in, and IGNORE switches create between a plain INSERT and INSERT IGNORE. SQL errors are
 * logged and turned into -1 or null instead of being thrown. Joined rows are built by passing one
 * result set along a chain of DAOs, and each DAO reads its own columns under its join alias.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Estatus_solicitud;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Estatus_solicitudDao implements GenericDao<Estatus_solicitud> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest call, used in error logs and readable through getLastQuery. Most
     * methods reset it to "" first, so a failure before rendering leaves "". The field is not
     * synchronized, so calls on one shared instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Read only by create; it is false after construction until setIGNORE changes it.
     */
    protected boolean IGNORE=false;

    private final static String GET_COUNT ="SELECT COUNT(*) FROM documentos.estatus_solicitud";
    private final static String FIND_BY_BASE ="SELECT * FROM documentos.estatus_solicitud";
    private final static String FIND_BY_ID ="SELECT * FROM documentos.estatus_solicitud WHERE id_estatus_solicitud = ? ";
    /**
     * The VALUES list follows table column order: null goes to the id column so the database
     * assigns it, and the two placeholders take nombre and estatus in that order.
     */
    private final static String INSERT ="INSERT INTO documentos.estatus_solicitud VALUES (null,?,?)";
    /**
     * With INSERT IGNORE, a row that would break a unique key is skipped instead of raising an
     * error, so the update count is 0 and no key comes back.
     */
    private final static String INSERT_IGNORE ="INSERT IGNORE INTO documentos.estatus_solicitud VALUES (null,?,?)";
    private final static String DELETE ="DELETE FROM documentos.estatus_solicitud WHERE id_estatus_solicitud = ? ";
    private final static String UPDATE ="UPDATE documentos.estatus_solicitud SET nombre = ?, estatus = ? WHERE id_estatus_solicitud = ?";
    
    // This constructor is used by Guice automatically for Persistencia and server name param
    @Inject
    public Estatus_solicitudDao(Persistencia p, @Named("Server13") String s) {
       this.persistencia = p;
       this.server = s;
       this.IGNORE = false;  
    }
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, or -1 if an SQLException occurs; the id field of
     * the argument is ignored.
     */
    public long create(Estatus_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new id.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Set preparedStatement params. Use i++ to keep consistency
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            // The statement text chosen here matches the one prepared above, so the logged query
            // is the one that actually ran.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // key starts as the affected-row count and is replaced only if the driver returns a
            // generated key. For example, an ignored duplicate gives count 0 and no key row, so
            // create returns 0, not an id.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the current row by obj's id before updating; if no row exists, it returns -1 without
     * writing. find also resets lastQuery, and this method overwrites it again below.
     */
    public int edit(Estatus_solicitud obj) {
        lastQuery = "";
        Estatus_solicitud o, original;
        original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);                
                // Set preparedStatement params. Use i++ to keep consistency
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());


                // The id is bound last to match the third placeholder, in the WHERE clause of
                // UPDATE.
                pp.setInt(i++, o.getId_estatus_solicitud());
 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // A successful executeUpdate returns zero or more, so this branch runs after every
                // successful update. It replaces lastQuery with a statement listing only the
                // changed columns, or "" if nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);                            
                }
                // Returns the number of rows updated; this can be 0 if the row was deleted between
                // find and the update.
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when no original row was found or when the update threw an SQLException.
        return -1;
    }
    
    /**
     * Deletes by primary key only, and the other fields of o are ignored. It returns the number of
     * rows deleted (0 when the id is absent) or -1 on error.
     */
    public int remove(Estatus_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            // Set preparedStatement params. Use i++ to keep consistency
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // By Primary Key
            pp.setInt(i++, o.getId_estatus_solicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the id of o is used. It returns a new instance built from the row, or null both when no
     * row matches and when the query fails.
     */
    public Estatus_solicitud find(Estatus_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            

            // PreparedStatement params Use i++ toke consistency
            // ByPrimary Key
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_solicitud());
            
            lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM documentos.estatus_solicitud WHERE id_estatus_solicitud = ? ", pp.getParamLIst());
            rs = ps.executeQuery();

            if(!rs.next()) {
                return null;
            }
            // Only the first row is read; the id is the primary key, so at most one row can match.
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A join description is required; without one the result is an empty list and no query
        // runs.
        if (jb == null) return new ArrayList<ModelMap>(); // No obtener nada si no hay Joins
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // If the criteria have bound values, " WHERE " is inserted before them. Otherwise
                // the criteria text is appended directly to the join SQL, so it must bring its own
                // leading space and keyword.
                if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            // PreparedStatement params. Use i++ to keep consistency
            // ByCriteria
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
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
                // Each row gets a fresh iterator over the join list, so the DAO chain starts again
                // at the first join. Rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Single-table version of the query above: a null cb selects the whole table, and each row
     * becomes an Estatus_solicitud through getEntityFromRS.
     */
    public List<Estatus_solicitud> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatus_solicitud o = null;
        List<Estatus_solicitud> list = new ArrayList<Estatus_solicitud>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM documentos.estatus_solicitud");
            } else {
                if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement("SELECT * FROM documentos.estatus_solicitud WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement("SELECT * FROM documentos.estatus_solicitud" + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            // PreparedStatement params. Use i++ to keep consistency

            // ByCriteria
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                         ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM documentos.estatus_solicitud WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM documentos.estatus_solicitud" + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = "SELECT * FROM documentos.estatus_solicitud";
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            // Returns an empty list when no rows match and null only after an SQLException.
            return list;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatus_solicitud> findAll() {
        // Passing null criteria selects every row, or returns null on error.
        return findBy(null);
    }
    
    /**
     * query is a base SELECT COUNT statement, and criteria are added with the same WHERE rules as
     * findBy. It returns the first column of the first row, 0 if there is no row, and -1 on error.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            // PreparedStatement params. Use i++ to keep consistency

            // ByCriteria
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                         ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            } else {
                 lastQuery = query;
            }

            rs = ps.executeQuery();
            
            if(rs.next()) {
                rows = rs.getInt(1);
            } 
            return rows;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server, not of the JVM, and returns it as a Timestamp typed
     * as Date. It returns null on error and leaves lastQuery unchanged.
     */
    public Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Date o=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if(rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus_solicitud getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_solicitud o = null;
        if (rs != null) {
            
            o = new Estatus_solicitud();
            o.setId_estatus_solicitud(rs.getInt("id_estatus_solicitud"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one joined row recursively. When actual is null this is the first link, so it takes
     * the first join from the iterator for its alias. Otherwise the previous DAO has already taken
     * actual. It reads its columns as alias.column, then hands the same result set and iterator to
     * the next join's DAO. The last DAO creates the ModelMap, and each level adds its model on the
     * way back. For joins [e, d], this DAO reads e.*, the DAO for d reads d.*, creates the map and
     * adds d, and then e is added here. It returns null if rs or join is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_solicitud o = null;
        if (rs != null) {
            if (join != null) {
                String alias=null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                
                o = new Estatus_solicitud();
                o.setId_estatus_solicitud(rs.getInt(alias + ".id_estatus_solicitud"));
                // index goes up by one per column read (three here) and is passed down the chain;
                // the reads themselves go by label, not by index.
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        // Each join after the first must name a DAO class, because that class is
                        // fetched from the injector to read its part of the row.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after.
     * For example, if nombre is unchanged and estatus goes from 1 to 2, the result is "UPDATE
     * documentos.estatus_solicitud SET estatus = ? WHERE id_estatus_solicitud = ?" rendered with
     * the values 2 and the id.
     */
    private String getShortUpdate(Estatus_solicitud before, Estatus_solicitud after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE documentos.estatus_solicitud SET ";
        
        if(before.getId_estatus_solicitud() != after.getId_estatus_solicitud()) {
            // No debería cambiar nunca un PK.
            temp +="id_estatus_solicitud = ?, ";
            lista.add(after.getId_estatus_solicitud());

        }
        // nombre is compared with equals, so before.getNombre() must not be null.
        if(!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());

        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());

        }
        // Solo se arma la sentencia si cambió algún valor.
        if(!temp.equals("UPDATE documentos.estatus_solicitud SET ")) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_estatus_solicitud = ?";
            // The id of after is bound last, for the WHERE placeholder.
            lista.add(after.getId_estatus_solicitud());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means nothing changed, and edit stores that in lastQuery.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
