/*
 * Reads and writes rows of the camiones.parametrosrendimiento table, mapping each row's id, name,
 * value, altapor, date and time to a Parametrosrendimiento entity. Each method that runs SQL opens
 * its own connection from Persistencia for the injected server name, runs one prepared statement,
 * and closes statement, result set and connection in finally, so no connection outlives a call.
 * SQL failures are logged together with the SQL text held in lastQuery and reported to the caller
 * as -1 or null instead of being thrown. The criteria reads and counts share one pattern: they
 * append the CriteriaBuilder text to a base query and bind its values in order. The join read
 * passes each row to getMapFromRS, which chains through the DAOs named by the JoinBuilder to fill
 * one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrosrendimiento;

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

public class ParametrosrendimientoDao implements GenericDao<Parametrosrendimiento>{

    /**
     * Source of connections; every operation asks it for a new connection to the server name below
     * and closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * SQL text of the latest operation with its values filled in, used in log entries and exposed
     * through getLastQuery; most operations clear it first, so it never carries text from an
     * earlier call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrosrendimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametrosrendimiento";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.parametrosrendimiento WHERE idparametro = ? ";
    /**
     * The six placeholders follow the table's column order, so the setters in create must stay in
     * the same order as the columns.
     */
    private static final String INSERT = "INSERT INTO camiones.parametrosrendimiento VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.parametrosrendimiento WHERE idparametro = ? ";
    /**
     * The id is the last placeholder, so in edit the five SET values are bound first and the id is
     * bound sixth.
     */
    private static final String UPDATE = "UPDATE camiones.parametrosrendimiento SET nombre = ?, valor = ?, altapor = ?, fecha = ?, hora = ? WHERE idparametro = ?";

    /**
     * Guice supplies both values; the server string comes from the binding named Server13.
     */
    @Inject
    public ParametrosrendimientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the number of rows inserted as reported by executeUpdate, or -1 when the statement
     * fails.
     */
    @Override
    public long create(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getValor());
            pp.setInt(i++, o.getAltapor());
            // java.util dates are rebuilt as java.sql.Date and java.sql.Time from their
            // millisecond value, and a null date or time is passed through as null.
            pp.setDate(i++, o.getFecha()!=null ?  new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!=null ?  new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives a row count, not a generated key, so a successful insert of one
            // row returns 1.
            long key = ps.executeUpdate();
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
     * Loads the stored row first so the changes can be logged; if no row has this id it returns -1
     * without running the UPDATE.
     */
    @Override
    public int edit(Parametrosrendimiento obj) {
        lastQuery = "";
        // find resets lastQuery and leaves its SELECT in it; the lines below overwrite it.
        Parametrosrendimiento original = this.find(obj);
        if (original != null) {
            Parametrosrendimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getValor());
                pp.setInt(i++, o.getAltapor());
                pp.setDate(i++, o.getFecha()!=null ?  new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()!=null ?  new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more when it doesn't throw, so after any
                // successful run lastQuery becomes the short form built from the differing fields,
                // even when zero rows matched. Example: stored valor 5, new valor 7, other fields
                // equal, gives an UPDATE that sets only valor, with 7 and the id filled in.
                if(key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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

    /**
     * Deletes by idparametro only; returns the number of rows removed, 0 when the id is absent, or
     * -1 on failure.
     */
    @Override
    public int remove(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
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
     * Only the argument's idparametro is read; the result is a new entity built from the row, or
     * null when no row matches or the query fails.
     */
    @Override
    public Parametrosrendimiento find(Parametrosrendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The parameter is replaced by the loaded entity, so the caller's object is left
                // unchanged.
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SQL produced by the JoinBuilder and returns one ModelMap per row, keyed by join
     * alias. An empty list means no rows, and null means an error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);       
        try {
             if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Criteria with no values are appended without a separator, so their text must
                // bring its own leading space and keyword.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, which must match the order
                    // of the ? marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is taken for every row, so each row walks
                // the joins from the first one again.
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

    /**
     * Same query assembly as the join variant, but over the base SELECT of this table, mapping
     * each row through getEntityFromRS.
     */
    @Override
    public List<Parametrosrendimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametrosrendimiento o = null;
        List<Parametrosrendimiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {
            // A null CriteriaBuilder selects every row of the table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
     * Delegates with null criteria, so it returns every row, or null on failure.
     */
    @Override
    public List<Parametrosrendimiento> findAll() {
        return this.findBy(null);
    }

    /**
     * Adds the criteria to the given COUNT query in the same three shapes as findBy and binds the
     * values in the same way; returns the first column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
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
            // If the query returns no row, the count stays 0; -1 is kept for SQL errors.
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match the criteria, using the base COUNT query.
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
     * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, so the time comes from the
     * database clock, not the JVM's. It does not touch lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
               o = rs.getTimestamp(1);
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
        return o;
    }

    /**
     * Maps the row the cursor is on by plain column names; the caller must already have moved the
     * cursor with next().
     */
    @Override
    public Parametrosrendimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Parametrosrendimiento o = null;
        if (rs != null) {
            o = new Parametrosrendimiento();
            // JDBC getInt yields 0 for SQL NULL, so a null id, valor or altapor becomes 0, while a
            // null fecha or hora stays null.
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getInt("valor"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from one joined row and recurses through the remaining joins. The
     * last DAO in the chain creates the ModelMap, and each DAO adds its own model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametrosrendimiento o = null;
        if (rs != null && join != null) {
                String alias = null;
                // A caller further up the chain passes the Join it already consumed as actual; on
                // the first call actual is null and the first join is taken from the iterator.
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Parametrosrendimiento();
                o.setIdparametro(rs.getInt(alias + ".idparametro"));
                // Columns are read by alias-qualified label; index only counts the six columns
                // read, so it goes from 1 to 7 and the next DAO gets the new position.
                ++index;
                o.setNombre(rs.getString(alias + ".nombre"));
                ++index;
                o.setValor(rs.getInt(alias + ".valor"));
                ++index;
                o.setAltapor(rs.getInt(alias + ".altapor"));
                ++index;
                o.setFecha(rs.getDate(alias + ".fecha"));
                ++index;
                o.setHora(rs.getTime(alias + ".hora"));
                ++index;
                // With joins [a, b], this DAO consumes a, takes b, and calls b's DAO with actual
                // set to b, so that DAO reads alias b without advancing the iterator again.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO class named in the Join is created through the shared Guice
                    // injector, so it receives its own Persistencia and server.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The last join in the chain starts the map that every earlier DAO then fills.
                    mc = new ModelMap(new HashMap<>());
                }
                // This model is added after the recursive call returns, so the map holds one entry
                // per alias.
                mc.addModel(alias, o);
            }
        return mc;
    }

    // Builds a loggable UPDATE holding only the columns that changed.
    private String getShortUpdate(Parametrosrendimiento before, Parametrosrendimiento after) throws SQLException {
        // Holds the new values in the same order as the ? marks appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.parametrosrendimiento SET "; 
       // Each differing field adds its column with a trailing comma and space, and its new value
       // goes into lista.
       if( before.getIdparametro() != after.getIdparametro() ) {
           temp += "idparametro = ?, ";
           lista.add( after.getIdparametro() );
       }
       if( !before.getNombre().equals( after.getNombre() ) ) {
           temp += "nombre = ?, ";
           lista.add( after.getNombre() );
       }
       if( before.getValor() != after.getValor() ) {
           temp += "valor = ?, ";
           lista.add( after.getValor() );
       }
       if( before.getAltapor() != after.getAltapor() ) {
           temp += "altapor = ?, ";
           lista.add( after.getAltapor() );
       }
       // Handles a stored date that differs from the new one, including a new null. The next
       // branch covers a stored null replaced by a date, and when both are null the references are
       // equal and nothing is added.
       if( before.getFecha() != null && !before.getFecha().equals( after.getFecha() ) ) {
           temp += "fecha = ?, ";
           lista.add( after.getFecha() );
       }
       else if(before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null ) ){
           temp += "fecha = ?, ";
           lista.add( after.getFecha() );
       }
       if( before.getHora() != null && !before.getHora().equals( after.getHora() ) ) {
           temp += "hora = ?, ";
           lista.add( after.getHora() );
       }
       else if(before.getHora() != after.getHora() && ( before.getHora() == null || after.getHora() == null ) ){
           temp += "hora = ?, ";
           lista.add( after.getHora() );
       }
       // If no column was added, temp still equals the bare prefix and an empty string is
       // returned. Otherwise the final ", " is cut off by dropping two characters.
       if(!temp.equals( "UPDATE camiones.parametrosrendimiento SET " )) {
           temp = temp.substring(0, temp.length() - 2);
           temp += " WHERE idparametro = ?";
           // The id is bound last to fill the WHERE placeholder, after all the SET values.
           lista.add( after.getIdparametro() );
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       } else {
           return "";
       }
    }

    
}
