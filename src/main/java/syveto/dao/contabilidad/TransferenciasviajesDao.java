/*
 * Maps rows of the contabilidad.transferenciasviajes table to Transferenciasviajes objects and
 * back through JDBC prepared statements. Each public method opens its own connection from the
 * injected Persistencia for the configured server, binds parameters in placeholder order, stores
 * the rendered SQL in lastQuery, and closes result set, statement and connection in a finally
 * block. Single rows are addressed by the triple idviaje, idoficinaviaje and estatusviaje. Caught
 * errors are logged together with lastQuery and reported as -1 or null instead of being rethrown.
 * Join results are assembled by getMapFromRS, which hands each row along the DAOs named in a
 * JoinBuilder to fill one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Transferenciasviajes;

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
 * Implements the GenericDao contract for Transferenciasviajes; instances hold no open connection
 * between calls, only the last SQL text.
 */
public class TransferenciasviajesDao implements GenericDao<Transferenciasviajes>{
    
    /**
     * Source of connections; connect is called once per public method and the connection is closed
     * before that method returns.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, reset to empty at the start of most methods; after
     * edit it holds only the columns that changed.
     */
    protected String lastQuery = "";
    
    /**
     * Default base for getCount; criteria are appended after it, so it deliberately ends without a
     * WHERE clause.
     */
    private static final String GET_COUNT = 
		"SELECT COUNT(*) FROM contabilidad.transferenciasviajes";
    
    private static final String FIND_BY_BASE =
                "SELECT * FROM contabilidad.transferenciasviajes";
    
    /**
     * The three WHERE columns form the row key used by find, remove and edit.
     */
    private static final String FIND_BY_ID =
                "SELECT * FROM contabilidad.transferenciasviajes " +
                "WHERE idviaje = ? AND idoficinaviaje = ? AND estatusviaje = ? ";
    
    /**
     * No column list is given, so the twelve values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT =
                "INSERT INTO contabilidad.transferenciasviajes " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
                "DELETE FROM contabilidad.transferenciasviajes " +
                "WHERE idviaje = ? AND idoficinaviaje = ? AND estatusviaje = ? ";
    
    /**
     * Only the nine non-key columns are set; the key triple is bound last as parameters 10 to 12
     * and is never changed by this statement.
     */
    private static final String UPDATE =
                "UPDATE contabilidad.transferenciasviajes " +
                "SET efectivo = ?, viaticos = ?, estatus = ?, idcuerpodep = ?, " +
                    "folioviaje = ?, gastosextraviaje = ?, importeredondeo = ?, " +
                    "aplicaredondeo = ?, idcuerpodepestancias = ? " +
                "WHERE idviaje = ? AND idoficinaviaje = ? AND estatusviaje = ?";
    
    /**
     * Guice supplies both arguments; the server name picks which database connect opens.
     */
    @Inject
    public TransferenciasviajesDao(Persistencia persistencia,
            @Named("Server13") String server) {
	this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers log or audit the SQL that the previous call on this instance built.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected row count from executeUpdate (normally 1), not a
     * generated key; -1 means the insert failed and was logged.
     */
    @Override
    public long create(Transferenciasviajes o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter order here mirrors the table column order required by INSERT; estatusviaje
            // is ninth, between gastosextraviaje and importeredondeo.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setDouble(i++, o.getEfectivo());
            pp.setDouble(i++, o.getViaticos());
            pp.setInt(i++, o.getEstatus());
            pp.setLong(i++, o.getIdcuerpodep());
            pp.setString(i++, o.getFolioviaje());
            pp.setDouble(i++, o.getGastosextraviaje());
            pp.setInt(i++, o.getEstatusviaje());
            pp.setDouble(i++, o.getImporteredondeo());
            pp.setInt(i++, o.getAplicaredondeo());
            pp.setLong(i++, o.getIdcuerpodepestancias());

            // Rendered before execution so the log entry in the catch block shows the failing
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, since the try block returns on success.
        return -1;
    }

    /**
     * Updates the row named by obj's key triple and returns the affected row count; returns -1
     * both when no such row exists and when the update fails.
     */
    @Override
    public int edit(Transferenciasviajes obj) {
        lastQuery = "";
        // Loads the stored row first; it serves as the existence check and as the before image for
        // getShortUpdate.
        Transferenciasviajes original = find(obj);
        if (original != null) {
            Transferenciasviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                   
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDouble(i++, o.getEfectivo());
                pp.setDouble(i++, o.getViaticos());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdcuerpodep());
                pp.setString(i++, o.getFolioviaje());
                pp.setDouble(i++, o.getGastosextraviaje());
                pp.setDouble(i++, o.getImporteredondeo());
                pp.setInt(i++, o.getAplicaredondeo());
                pp.setLong(i++, o.getIdcuerpodepestancias());
                //Where
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatusviaje());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // executeUpdate reports a count of zero or more, so on any successful run
                // lastQuery is replaced with the shorter change-only statement.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // When no field differs from the stored row, getShortUpdate returns an empty
                    // string and lastQuery becomes empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Also the result when find found no row, in which case no connection is opened here.
        return -1;
    }

    /**
     * Deletes by the key triple and returns the number of rows removed, 0 when nothing matched, or
     * -1 on error.
     */
    @Override
    public int remove(Transferenciasviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {   
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatusviaje());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();    
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row by the key triple taken from o and returns a new object built from it, or
     * null when no row matches or the query fails; the argument itself is not filled in.
     */
    @Override
    public Transferenciasviajes find(Transferenciasviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {    
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatusviaje());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();            
            // Only the first row is read; the key triple is expected to match at most one row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding a model for each join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when there are bound values; otherwise the criteria text is
            // appended with no separator, so any spacing or keyword it needs must come from
            // getPreparedCriteria itself.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Values are bound from 1 in list order, matching the order of the ? marks in
                    // the prepared criteria.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is created for every row because getMapFromRS consumes one Join
                // per DAO in the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant but against FIND_BY_BASE, returning full
     * entities; a null cb selects every row, and null is returned on error instead of a list.
     */
    @Override
    public List<Transferenciasviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Transferenciasviajes o = null;
        List<Transferenciasviajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // For example a cb with values [5] and criteria "idviaje = ?" yields "SELECT * FROM
            // contabilidad.transferenciasviajes WHERE idviaje = ?" bound with 5.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            // An empty list means the query ran and matched nothing, unlike the null returned
            // after an error.
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Delegates with null criteria, so the unfiltered FIND_BY_BASE query is run.
     */
    @Override
    public List<Transferenciasviajes> findAll() {
        return findBy(null);
    }

    /**
     * Runs base plus optional criteria and returns the first column of the first row; 0 when no
     * row comes back and -1 on error, so base must be a query whose first column is a count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String base) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            // Same WHERE rule as findBy: added only for a non-empty values list, otherwise
            // criteria are appended as-is.
            if(cb == null)
                ps = conn.prepareStatement(base);
            else if(cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(base + " WHERE " + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(base + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = base + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = base;
            }
            
            rs = ps.executeQuery();
            // A COUNT query always returns one row, so 0 from this method normally means the count
            // itself was zero.
            if(rs.next()){
                rows = rs.getInt(1);
            } 
            return rows;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        // Distinguishes a failed query from a genuine zero count.
        return -1;
    }

    /**
     * Counts with the default COUNT(*) base on this table.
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
     * Takes the time from the database server rather than the JVM clock; the value is a
     * java.sql.Timestamp, which is a subclass of java.util.Date.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {  
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();            
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }   

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next; returns null only when rs is null.
     */
    @Override
    public Transferenciasviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Transferenciasviajes o = null;
        if(rs != null) {
            o = new Transferenciasviajes();
            o.setIdviaje(rs.getLong("idviaje"));
        o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
        o.setEfectivo(rs.getDouble("efectivo"));
        o.setViaticos(rs.getDouble("viaticos"));
        o.setEstatus(rs.getInt("estatus"));
        o.setIdcuerpodep(rs.getLong("idcuerpodep"));
        o.setFolioviaje(rs.getString("folioviaje"));
        o.setGastosextraviaje(rs.getDouble("gastosextraviaje"));
        o.setEstatusviaje(rs.getInt("estatusviaje"));
        o.setImporteredondeo(rs.getDouble("importeredondeo"));
        o.setAplicaredondeo(rs.getInt("aplicaredondeo"));
        o.setIdcuerpodepestancias(rs.getLong("idcuerpodepestancias"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Builds one link of a join chain for the current row: reads this table's columns under the
     * alias, then passes control to the next join's DAO, and adds its own model after that call
     * returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Transferenciasviajes o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A null actual marks the head of the chain, so the first Join is taken from the
            // iterator; later DAOs receive their Join from the previous link.
            if(actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Transferenciasviajes();
                        o.setIdviaje(rs.getLong(alias + ".idviaje"));
            // index grows by one per column read (twelve in all) and is handed to the next DAO;
            // the lookups here use alias-qualified names, not index.
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setEfectivo(rs.getDouble(alias + ".efectivo"));
            index++;
            o.setViaticos(rs.getDouble(alias + ".viaticos"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdcuerpodep(rs.getLong(alias + ".idcuerpodep"));
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;
            o.setGastosextraviaje(rs.getDouble(alias + ".gastosextraviaje"));
            index++;
            o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
            index++;
            o.setImporteredondeo(rs.getDouble(alias + ".importeredondeo"));
            index++;
            o.setAplicaredondeo(rs.getInt(alias + ".aplicaredondeo"));
            index++;
            o.setIdcuerpodepestancias(rs.getLong(alias + ".idcuerpodepestancias"));
            index++;
            
            // Example with joins aliased t then v: the head call takes t and reads t.* with index
            // going from 1 to 13, then takes v, resolves its DAO and calls it with index 13 and v;
            // that call finds no further join, creates the empty map and adds v, and on return t
            // is added.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } 
                // The DAO class stored in the Join is instantiated through the Guice injector, so
                // it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The map is created by the last link and filled on the way back, so every alias in
            // the chain ends up in the same ModelMap.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a rendered UPDATE naming only the fields whose values differ between before and
     * after, used for logging after edit; returns an empty string when nothing differs.
     */
    private String getShortUpdate(Transferenciasviajes before, Transferenciasviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.transferenciasviajes SET ";
        
        if(before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        
        // Strings are compared with equals and numbers with !=, so a double change shows up
        // whenever the two values are not exactly equal.
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        
        if(before.getEfectivo() != after.getEfectivo()) {
            temp += "efectivo = ?, ";
            lista.add(after.getEfectivo());
        }
        
        if(before.getViaticos() != after.getViaticos()) {
            temp += "viaticos = ?, ";
            lista.add(after.getViaticos());
        }
        
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(before.getIdcuerpodep() != after.getIdcuerpodep()) {
            temp += "idcuerpodep = ?, ";
            lista.add(after.getIdcuerpodep());
        }
        
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        
        if(before.getGastosextraviaje() != after.getGastosextraviaje()) {
            temp += "gastosextraviaje = ?, ";
            lista.add(after.getGastosextraviaje());
        }
        
        if(before.getEstatusviaje() != after.getEstatusviaje()) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
        
        if(before.getImporteredondeo() != after.getImporteredondeo()) {
            temp += "importeredondeo = ?, ";
            lista.add(after.getImporteredondeo());
        }
        
        if(before.getAplicaredondeo() != after.getAplicaredondeo()) {
            temp += "aplicaredondeo = ?, ";
            lista.add(after.getAplicaredondeo());
        }
        
        if(before.getIdcuerpodepestancias() != after.getIdcuerpodepestancias()) {
            temp += "idcuerpodepestancias = ?, ";
            lista.add(after.getIdcuerpodepestancias());
        }
        
        // Only runs when at least one field was added; the substring removes the trailing comma
        // and space left by the last "= ?, " piece.
        if(!temp.equals("UPDATE contabilidad.transferenciasviajes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficinaviaje = ? AND estatusviaje = ?";
            // The key values are appended after the changed values to match the order of the ?
            // marks, e.g. a change of efectivo from 100.0 to 150.0 yields the list [150.0,
            // idviaje, idoficinaviaje, estatusviaje].
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficinaviaje());
            lista.add(after.getEstatusviaje());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }     
}
