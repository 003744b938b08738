/*
 * Reads and writes rows of the syveto.LlaveBanortepinpad table and maps each row to a
 * LlaveBanortepinpad entity. Every public method opens its own connection from persistencia for
 * the injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally, so no connection outlives a call. SQLExceptions are logged through
 * LoggerUtils and turned into -1 or null instead of being rethrown. The criteria finders and
 * counts append the CriteriaBuilder's prepared criteria to a base query and bind its values in
 * order. The JoinBuilder finder walks the join list and recurses into other injected DAOs to build
 * one ModelMap per row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.LlaveBanortepinpad;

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

/**
 * lastQuery is shared by every method of an instance, so it only ever holds the text from the most
 * recent call made on that instance.
 */
public class LlaveBanortepinpadDao implements GenericDao<LlaveBanortepinpad> {

    /**
     * Connection source; each method calls connect(server) once and closes the connection it gets
     * back before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * SQL most recently run, with its parameters rendered in by DBUtils; most operations reset it
     * to empty first, and getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    @Inject
    public LlaveBanortepinpadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base for getCount(cb), which may append criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.LlaveBanortepinpad";
    /**
     * Shared by findBy(cb) and findAll; criteria, when given, are appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.LlaveBanortepinpad";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.LlaveBanortepinpad WHERE idpinpad = ? ";
    /**
     * Values are positional: the leading null goes to the first column so the database assigns
     * idpinpad, and the ten placeholders must follow the table's remaining column order, which
     * create mirrors when binding.
     */
    private static final String INSERT = "INSERT INTO syveto.LlaveBanortepinpad VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.LlaveBanortepinpad WHERE idpinpad = ? ";
    /**
     * Placeholders 1 to 10 follow the same field order as INSERT, and the eleventh is the key, so
     * edit binds getIdpinpad last.
     */
    private static final String UPDATE = "UPDATE syveto.LlaveBanortepinpad SET "
            + "afiliacion = ?, "
            + "usuario = ?, "
            + "password = ?, "
            + "numerollave = ?, "
            + "numeroserie = ?, "
            + "numeroterminal = ?, "
            + "idoficina = ?, "
            + "estatus = ?, "
            + "fecha = ?, "
            + "Hora = ? "
            + "WHERE idpinpad = ?";

    /**
     * Returns the generated idpinpad. If the driver yields no generated-key row, it returns the
     * executeUpdate row count instead (1 for this single-row insert). Returns -1 on SQLException.
     */
    @Override
    public long create(LlaveBanortepinpad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i++ moves to the next placeholder, so these calls must stay in the same order as the
            // columns INSERT fills.
            int i = 1;
            pp.setString(i++, o.getAfiliacion());
            pp.setString(i++, o.getUsuario());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getNumerollave());
            pp.setString(i++, o.getNumeroserie());
            pp.setInt(i++, o.getNumeroterminal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            // Converts java.util values to java.sql.Date and java.sql.Time, and passes null when
            // the entity has no date or time.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Rendered before execution, so lastQuery is already set if executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count and is replaced only when a generated key comes
            // back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Calls find with obj's idpinpad to load the stored row first. If find returns null, because
     * no row matches or the lookup failed, edit returns -1 without running the UPDATE. After the
     * UPDATE runs, lastQuery is replaced by getShortUpdate's statement. For example, if only
     * estatus changed from 1 to 2, that statement sets only estatus. If nothing changed, lastQuery
     * becomes an empty string.
     */
    @Override
    public int edit(LlaveBanortepinpad obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the UPDATE below runs on a second
        // connection.
        LlaveBanortepinpad original = find(obj);
        if(original != null){
            LlaveBanortepinpad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getAfiliacion());
                pp.setString(i++, o.getUsuario());
                pp.setString(i++, o.getPassword());
                pp.setString(i++, o.getNumerollave());
                pp.setString(i++, o.getNumeroserie());
                pp.setInt(i++, o.getNumeroterminal());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null);
                // Binds the WHERE placeholder.
                pp.setInt(i++, o.getIdpinpad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count for an UPDATE, so this runs whenever
                // the statement executed, including when 0 rows matched.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
        
    }

    /**
     * Deletes by idpinpad only; every other field of o is ignored. Returns the number of deleted
     * rows (0 when nothing matched) or -1 on SQLException.
     */
    @Override
    public int remove(LlaveBanortepinpad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpinpad());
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
     * Looks up the row by o's idpinpad and returns a new entity built from it. Returns null when
     * no row matches or on SQLException. Reassigning o is local, so the caller's object is left as
     * it was.
     */
    @Override
    public LlaveBanortepinpad find(LlaveBanortepinpad o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpinpad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // idpinpad is the key, so at most one row is expected and only the first is read.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;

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
     * Returns an empty list when jb is null, before lastQuery is reset. Returns null on any
     * exception, which includes the RuntimeException and reflection exceptions that getMapFromRS
     * can throw.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // When criteria values exist, " WHERE " is inserted before the prepared criteria. When
            // there are none, the criteria text is appended as is, so it must carry its own
            // leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
                
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from placeholder 1, so the list must match the
                    // order of the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator and no current Join, so getMapFromRS always takes
                // the first join as this table's alias; index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Uses the same criteria scheme over FIND_BY_BASE and maps columns by their unqualified names.
     * Returns an empty list when no rows match and null on SQLException.
     */
    @Override
    public List<LlaveBanortepinpad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        LlaveBanortepinpad o = null;
        List<LlaveBanortepinpad> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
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
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<LlaveBanortepinpad> findAll() {
        // A null builder selects the plain FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }
    
    /**
     * query is the caller's base statement and is prepared unchanged when cb is null. Returns the
     * first column of the first row, 0 when no row comes back, or -1 on SQLException.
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
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query plus any criteria.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * The timestamp comes from the database server's CURRENT_TIMESTAMP, not the JVM clock. A
     * java.sql.Timestamp is returned as java.util.Date, or null on failure or when no row comes
     * back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        String query = "SELECT CURRENT_TIMESTAMP";

        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called rs.next(). Under JDBC
     * rules getInt gives 0 for a SQL NULL in the numeric columns.
     */
    @Override
    public LlaveBanortepinpad getEntityFromRS(ResultSet rs) throws SQLException {
        LlaveBanortepinpad o = null;
        if (rs != null) {
            o = new LlaveBanortepinpad();
            o.setIdpinpad(rs.getInt("idpinpad"));
            o.setAfiliacion(rs.getString("afiliacion"));
            o.setUsuario(rs.getString("usuario"));
            o.setPassword(rs.getString("password"));
            o.setNumerollave(rs.getString("numerollave"));
            o.setNumeroserie(rs.getString("numeroserie"));
            o.setNumeroterminal(rs.getInt("numeroterminal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("Hora"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns qualified by the join alias and then hands the same result set
     * and iterator to the DAO of the next Join. Each DAO in the chain therefore uses up one Join,
     * and the deepest one creates the map. For example, with joins a (this table) and b, the call
     * with actual null takes a and reads a.*; it then takes b, and b's DAO reads b.* and returns a
     * map holding b, to which this adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        LlaveBanortepinpad o = null;
        if (rs != null && join != null) {
            String alias = null;
            Join j = null;
            
            // A caller in the chain passes the Join it already took for this table; on the first
            // call actual is null and the next Join in the iterator names this table.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new LlaveBanortepinpad();
                o.setIdpinpad(rs.getInt(alias + ".idpinpad"));
                // index advances once per column read, 11 in all, and is passed on to the next
                // DAO, but the lookups here use column names rather than this index.
                index++;
                o.setAfiliacion(rs.getString(alias + ".afiliacion"));
                index++;
                o.setUsuario(rs.getString(alias + ".usuario"));
                index++;
                o.setPassword(rs.getString(alias + ".password"));
                index++;
                o.setNumerollave(rs.getString(alias + ".numerollave"));
                index++;
                o.setNumeroserie(rs.getString(alias + ".numeroserie"));
                index++;
                o.setNumeroterminal(rs.getInt(alias + ".numeroterminal"));
                index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".Hora"));
                index++;
            
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                //Recursion-----------------------------
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            
            }else{
                // The last level in the chain starts the map that every earlier level then adds
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so models go into the map from the last join
            // back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares stored and new values field by field and adds a SET item only for values that
     * differ, then closes with WHERE idpinpad taken from after. For example, with afiliacion "A"
     * before and "B" after and everything else equal, the result sets only afiliacion, rendered
     * with B and the id. The string is used only to fill lastQuery and is never executed.
     */
    private String getShortUpdate(LlaveBanortepinpad before, LlaveBanortepinpad after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.LlaveBanortepinpad SET ";
         
            if (before.getIdpinpad() != after.getIdpinpad()) {
                temp += "idpinpad = ?, ";
                lista.add(after.getIdpinpad());
            }
            // String fields are compared with equals called on the stored value.
            if (!before.getAfiliacion().equals(after.getAfiliacion())) {
                temp += "afiliacion = ?, ";
                lista.add(after.getAfiliacion());
            }
            if (!before.getUsuario().equals(after.getUsuario())) {
                temp += "usuario = ?, ";
                lista.add(after.getUsuario());
            }
            if (!before.getPassword().equals(after.getPassword())) {
                temp += "password = ?, ";
                lista.add(after.getPassword());
            }
            if (!before.getNumerollave().equals(after.getNumerollave())) {
                temp += "numerollave = ?, ";
                lista.add(after.getNumerollave());
            }
            if (!before.getNumeroserie().equals(after.getNumeroserie())) {
                temp += "numeroserie = ?, ";
                lista.add(after.getNumeroserie());
            }
            if (before.getNumeroterminal() != after.getNumeroterminal()) {
                temp += "numeroterminal = ?, ";
                lista.add(after.getNumeroterminal());
            }
            if (!before.getIdoficina().equals(after.getIdoficina())) {
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            if (before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            // Date and time checks allow null: null to a value counts as a change, and a value to
            // null also counts, because equals(null) is false.
            if (before.getFecha() == null) {
                if (after.getFecha() != null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            } else {
                if(!before.getFecha().equals(after.getFecha())){
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
            if (before.getHora()== null) {
                if (after.getHora()!= null) {
                    temp += "Hora = ?, ";
                    lista.add(after.getHora());
                }
            } else {
                if(!before.getHora().equals(after.getHora())){
                    temp += "Hora = ?, ";
                    lista.add(after.getHora());
                }
            }
            
        // temp still equal to the bare prefix means no field differed, so the result is an empty
        // string.
        if(!temp.equals("UPDATE syveto.LlaveBanortepinpad SET ")){
            // Drops the trailing ", " left by the last SET item.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpinpad = ?";
            lista.add(after.getIdpinpad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
    
}
