/*
 * Reads and writes rows of the camiones.delegaciones table, turning each row into a Delegaciones
 * object or into one entry of a ModelMap for join queries. Each public method opens its own
 * connection from the injected Persistencia for the named server, runs one prepared statement and
 * closes everything in finally. Most methods first clear lastQuery and then fill it with the SQL
 * text and its bound values, so the error log and getLastQuery show the statement that ran.
 * Failures are logged and reported as -1 or null rather than thrown, and edit calls find before it
 * updates.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Delegaciones;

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

public class DelegacionesDao implements GenericDao<Delegaciones>
{
    /**
     * Source of connections; each call asks it for a new connection to server and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Shared by all methods of this instance, so it holds only the SQL of the most recent call;
     * many methods reset it to "" on entry so a failed call never shows an older statement.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.delegaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.delegaciones";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.delegaciones WHERE iddelegacion = ? ";
    /**
     * No column list is given, so the three values bind by the table's column order: iddelegacion,
     * idciudad, nombre, matching the order set in create.
     */
    private static final String INSERT = "INSERT INTO camiones.delegaciones VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.delegaciones WHERE iddelegacion = ? ";
    /**
     * The placeholders are idciudad, nombre, then the id in the WHERE clause; edit binds them in
     * exactly that order.
     */
    private static final String UPDATE = "UPDATE camiones.delegaciones SET idciudad = ?, nombre = ? WHERE iddelegacion = ?";
    
     
    @Inject
    public DelegacionesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, so 1 means inserted and -1 means an SQLException
     * was logged; the id comes from the object, not from the database.
     */
    @Override
    public long create( Delegaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try 
        {
            ps = conn.prepareStatement( INSERT);
            PreparedParams pp = new PreparedParams( ps);
            int i = 1;
            pp.setInt( i++, o.getIddelegacion());
            pp.setInt( i++, o.getIdciudad());
            pp.setString( i++, o.getNombre());
            // Built before execution so the log entry in the catch block carries the full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( rs);
            DBUtils.close(ps);
            DBUtils.close( conn);
        }
    }
    
    /**
     * Returns -1 without running any UPDATE when no row with the object's id exists.
     */
    @Override
    public int edit( Delegaciones obj)
    {
        lastQuery = "";
        // Loads the stored row first, both to confirm it exists and to compare old and new values
        // afterwards.
        Delegaciones original = find(obj);
        if(original != null)
        {
            Delegaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server);
            try 
            {
                ps = conn.prepareStatement( UPDATE);
                PreparedParams pp = new PreparedParams( ps);
                int i = 1;
                pp.setInt( i++, o.getIdciudad());
                pp.setString( i++, o.getNombre());
                pp.setInt( i++, o.getIddelegacion());
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by an UPDATE naming only the changed columns;
                // it becomes "" when nothing differed.
                if( key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch( SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close( rs);
                DBUtils.close( ps);
                DBUtils.close( conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone, ignoring the other fields; 0 means no row had that id, -1 means an
     * error was logged.
     */
    @Override
    public int remove( Delegaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try 
        {
            ps = conn.prepareStatement( DELETE);
            PreparedParams pp = new PreparedParams( ps);
            int i = 1;
            pp.setInt( i++, o.getIddelegacion());
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( rs);
            DBUtils.close( ps);
            DBUtils.close( conn);
        }
    }

    /**
     * Returns a new object built from the stored row, leaving the argument unchanged; null means
     * either no matching row or a logged error.
     */
    @Override
    public Delegaciones find( Delegaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try 
        {
            ps = conn.prepareStatement( FIND_BY_ID);
            PreparedParams pp = new PreparedParams( ps);
            int i = 1;
            pp.setInt( i++, o.getIddelegacion());
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if( !rs.next())
                return null;
            o = getEntityFromRS( rs);
            return o;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps);
            DBUtils.close( rs);
            DBUtils.close( conn);
        }
    }

    /**
     * Returns an empty list when jb is null, but null when the query fails, so callers can tell
     * the two apart.
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb) {
        if( jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try
        {
            if( cb == null)
                ps = conn.prepareStatement( jb.toString());
            else
            {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so it must supply its own leading keyword or spacing.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement( jb.toString() + " WHERE " +  cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for( Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(  jb.toString() + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while( rs.next()) {
                // Each row gets a fresh iterator over the joins and a starting index of 1, so the
                // first join's alias names this table's columns and later joins are handed on to
                // their own DAOs.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null);
                if( mm != null)
                    list.add(mm);
            }
            return list;
        }catch( Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same WHERE handling and parameter binding as the join variant, but against SELECT * of this
     * table; returns null on an SQLException.
     */
    @Override
    public List<Delegaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Delegaciones o = null;
        List<Delegaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try
        {
            if( cb == null)
                ps = conn.prepareStatement( FIND_BY_BASE);
            else
            {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while( rs.next()) {
                o = getEntityFromRS( rs);
                if( o != null)
                    list.add( o);
            }
            return list;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With no criteria this runs FIND_BY_BASE with no filter and returns every row.
     */
    @Override
    public List<Delegaciones> findAll()
    {
        return findBy(null);
    }
    
    /**
     * The criteria are appended to the caller's query; the result is the first column of the first
     * row, 0 if no row comes back, and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server);
        try
        {
            if( cb == null)
                ps = conn.prepareStatement( query);
            else
            {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement( query + " WHERE " +  cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if( rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount( CriteriaBuilder cb){
        return getCount( cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount( null);
    }

    /**
     * Reads the time from the database server rather than the local clock; lastQuery is not
     * touched here.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try
        {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if( !rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch( SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads columns by name from the current row, so the caller must already have called next();
     * returns null only for a null ResultSet.
     */
    @Override
    public Delegaciones getEntityFromRS( ResultSet rs) throws SQLException
    {
        Delegaciones o = null;
        if( rs != null)
        {
            o = new Delegaciones();
            o.setIddelegacion( rs.getInt("iddelegacion"));
            o.setIdciudad( rs.getInt("idciudad"));
            o.setNombre( rs.getString("nombre"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads one Delegaciones from a join row and passes the rest of the join chain to the next
     * DAO, which returns the ModelMap this entity is then added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Delegaciones o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // A previous DAO in the chain passes its Join as actual; only the first call in a
            // chain takes its alias from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Delegaciones();
            // Columns are read as alias.column, for example "d.iddelegacion" when the alias is
            // "d".
            o.setIddelegacion( rs.getInt(alias + ".iddelegacion"));
            // index advances once per column read, going from 1 to 4 here, and is passed to the
            // next DAO; it is not used for reading in this method.
            index++;
            o.setIdciudad( rs.getInt(alias + ".idciudad"));
            index++;
            o.setNombre( rs.getString(alias + ".nombre"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the injector from the class stored in the Join
                // and receives the same iterator, so each DAO uses up exactly one join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE with only the changed columns, used as the logged query
    private String getShortUpdate( Delegaciones before, Delegaciones after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.delegaciones SET ";
        // Each differing field adds "col = ?, " and its new value. For example, before idciudad 3
        // and after idciudad 5 with equal names gives "SET idciudad = ?, ".
        if( before.getIddelegacion() != after.getIddelegacion())
        {
            temp += "iddelegacion = ?, ";
            lista.add( after.getIddelegacion());
        }
        if( before.getIdciudad() != after.getIdciudad())
        {
            temp += "idciudad = ?, ";
            lista.add( after.getIdciudad());
        }
        if( !before.getNombre().equals( after.getNombre()))
        {
            temp += "nombre = ?, ";
            lista.add( after.getNombre());
        }
        if( !temp.equals("UPDATE camiones.delegaciones SET "))
        {
            // Drops the trailing ", ", so the example becomes "UPDATE camiones.delegaciones SET
            // idciudad = ? WHERE iddelegacion = ?" with values [5, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddelegacion = ?";
            lista.add( after.getIddelegacion());
            return DBUtils.getQueryFromprepareStatement( temp, lista);
        }
        // Unchanged text means no field differed, so there is no statement worth logging.
        return "";
    }

}
