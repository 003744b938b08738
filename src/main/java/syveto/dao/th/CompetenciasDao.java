/*
 * Reads and writes rows of the th.competencias table through plain JDBC, mapping each row to a
 * Competencias with an id and a name. Every public method that runs SQL opens its own connection
 * from persistencia for the injected server, runs one prepared statement, and closes the result
 * set, statement and connection in finally, so no connection outlives a call. SQL errors are
 * logged with the rendered query and turned into -1 or null rather than thrown. Each method that
 * runs SQL, except getCurrentDate, overwrites the shared lastQuery field with the statement text
 * it ran. Joined reads chain getMapFromRS across DAOs obtained from the injector.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Competencias;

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

public class CompetenciasDao implements GenericDao<Competencias> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in. Methods that run SQL,
     * except getCurrentDate, reset it to empty first and set it before executing, so it holds the
     * failing statement when an error is logged. Calls on the same instance overwrite it, so read
     * it right after the call it describes.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM th.competencias";
    private static final String FIND_BY_BASE
            = "SELECT * FROM th.competencias";
    private static final String FIND_BY_ID
            = FIND_BY_BASE + " WHERE idcompetencia = ? ";
    /**
     * Positional VALUES with two entries: null goes to the id column so the database assigns it,
     * and the single parameter is the name.
     */
    private static final String INSERT
            = "INSERT INTO th.competencias VALUES (null,?)";
    private static final String DELETE
            = "DELETE FROM th.competencias WHERE idcompetencia = ? ";
    private static final String UPDATE
            = "UPDATE th.competencias SET nombre = ? WHERE idcompetencia = ?";


    /**
     * The server string is the key passed to persistencia.connect on every call; both values come
     * from injection.
     */
    @Inject
    public CompetenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id, or -1 when the insert throws SQLException.
     */
    @Override
    public long create(Competencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Conexion a base de datos y preparar sentencia
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getNombre());

            //Ejecutar SQL 
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, so if the driver returns no generated-key
            // row the method returns that count (1 for a single insert) instead of an id. With a
            // generated key of 42 it returns 42.
            long key = ps.executeUpdate();
            //Recuperar id
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
     * Loads the stored row with find, runs the full UPDATE of the name, then leaves in lastQuery a
     * shorter statement naming only the columns that differ. Returns the affected-row count, or -1
     * when the row is missing or the update fails.
     */
    @Override
    public int edit(Competencias obj) {
        lastQuery = "";
        //Buscar objeto original para comparar cambios
        Competencias original = find(obj);
        if (original != null) {
            Competencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getNombre());
                //Clave primaria tabla
                pp.setLong(i++, o.getIdcompetencia());

                //Ejecutar SQL
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count when it does not throw, so this
                // replaces the full UPDATE text with the diff from getShortUpdate, which is empty
                // when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Deletes by id only; other fields of o are ignored. Returns 0 when no row has that id and -1
     * on SQLException.
     */
    @Override
    public int remove(Competencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //Clave primaria tabla
            int i = 1;
            pp.setLong(i++, o.getIdcompetencia());

            //Ejecutar query
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Only the id of o is read. Returns a new Competencias built from the first matching row, or
     * null when there is no match or the query fails, so callers cannot tell those two cases
     * apart.
     */
    @Override
    public Competencias find(Competencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Preparar query
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdcompetencia());

            //Ejecutar query
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            //Recuperar datos
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL built by the JoinBuilder, optionally filtered by the criteria, and turns each
     * row into a ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
        // Without a join there is no SELECT to run, so an empty list is returned and lastQuery is
        // left untouched.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            //conexion a base de datos y preparar sentencia
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are bound values; otherwise the criteria text
                // is appended as is, so it must carry its own leading space and keywords, for
                // example an ORDER BY clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  jb.toString();
            }
            rs = ps.executeQuery();
            //Recuperar datos
            while (rs.next()) {
                // A fresh iterator is taken for each row so the join chain is walked from its
                // first element every time; null is passed as the current join so the first join's
                // alias is used for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including those from the reflective DAO lookup in getMapFromRS, gives
            // null rather than an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, applied to SELECT * on this table alone, with
     * each row mapped through getEntityFromRS.
     */
    @Override
    public List<Competencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Competencias o = null;
        List<Competencias> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //conexion a base de datos y preparar sentencia
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  FIND_BY_BASE ;
            }
            //Ejecutar SQL
            rs = ps.executeQuery();
            //Recuperar datos
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On failure the caller gets null, not an empty list, so results must be null-checked.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run the bare SELECT with no WHERE clause and no parameters.
     */
    @Override
    public List<Competencias> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a SELECT whose first column is the count; the criteria are appended with the
     * same WHERE rule as findBy. Returns 0 if no row comes back and -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //conexion a base de datos y preparar sentencia
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            rs = ps.executeQuery();
            //Recuperar datos
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of th.competencias that match the criteria through GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server clock,
     * not the JVM clock; null on error or no row.
     */
    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //Preparar query
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            //Ejecutar query
            rs = ps.executeQuery();
            //Recuperar fecha
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned without conversion.
                Date o = rs.getTimestamp(1);
                return o;
            }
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
     * Reads the current row by plain column names and does not move the cursor, so the caller must
     * call next first. A null result set gives null.
     */
    @Override
    public Competencias getEntityFromRS(ResultSet rs) throws SQLException {
        Competencias o = null;
        if (rs != null) {
            o = new Competencias();
            
            o.setIdcompetencia(rs.getLong("idcompetencia"));            
            o.setNombre(rs.getString("nombre"));            return o;
        }
        return null;
    }
    
    /**
     * Fills one Competencias from the current row using alias-qualified column labels, then hands
     * the same row and iterator to the next join's DAO. The last DAO in the chain creates the
     * ModelMap and each caller adds its model on the way back, so the map is filled from the last
     * join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Competencias o;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the join this DAO was called for; on the first call actual is
            // null, so the next join in the iterator describes this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Competencias();
            
            o.setIdcompetencia(rs.getLong(alias + '.' + "idcompetencia"));
            // index counts the columns consumed so far and is only passed on down the chain;
            // columns are looked up by label, not by position.
            index++;
            
            o.setNombre(rs.getString(alias + '.' + "nombre"));
            index++;
            
            // Consuming the next join here is what moves the shared iterator forward, so each DAO
            // in the chain sees the join after its own.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector, so every
                // joined table needs a DAO registered there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: a new empty map is created and each DAO up the recursion adds
                // its model into it.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    

    /**
     * Builds an UPDATE that sets only fields whose values differ between before and after,
     * rendered with its values for logging. Example: name changed from A to B on id 7 gives UPDATE
     * th.competencias SET nombre = B WHERE idcompetencia = 7, as formatted by DBUtils.
     */
    private String getShortUpdate(Competencias before, Competencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.competencias SET ";
        
        if (before.getIdcompetencia()!= after.getIdcompetencia()) {
            temp += "idcompetencia = ?, ";            
            lista.add(after.getIdcompetencia());
        }        
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";            
            lista.add(after.getNombre());
        }
        // If no field was appended the text equals the prefix and the method returns an empty
        // string; otherwise the trailing comma and space are cut off by removing the last two
        // characters.
        if (!temp.equals("UPDATE th.competencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcompetencia = ?";            
            lista.add(after.getIdcompetencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    

}
