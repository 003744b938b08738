/*
 * Reads and writes rows of rutaslogisticas.bitacora_unidad, each identified by the three-column
 * key idbitacora, idunidad, idtipounidad, and maps them to and from Bitacora_unidad objects. Each
 * database method opens its own connection from Persistencia for the injected server name and
 * binds parameters by position. Before executing, it records the rendered SQL in lastQuery, and it
 * closes the statement, result set and connection in finally. Caught errors are logged with
 * lastQuery and reported as -1 for writes and counts, or null for lookups and lists. edit loads
 * the stored row first and, after updating, rewrites lastQuery to name only the changed columns,
 * while getMapFromRS lets several DAOs fill one ModelMap by passing a joined row along a
 * JoinBuilder's join list.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Bitacora_unidad;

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

public class Bitacora_unidadDao implements GenericDao<Bitacora_unidad> {

    /**
     * Supplies connections through connect(server); each method closes the connection it obtained
     * in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call, set once from the Guice
     * binding named Server23.
     */
    protected String server;
    /**
     * Text of the most recent statement, shared by all methods of this instance; calls from
     * several threads on one instance overwrite each other's value. Every query method except
     * getCurrentDate resets it first, so it is what the catch blocks log and what getLastQuery
     * returns afterwards.
     */
    protected String lastQuery = "";
    
    /**
     * Counting query used by the one-argument and no-argument getCount overloads; any criteria are
     * appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.bitacora_unidad";
    
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.bitacora_unidad";
    
    /**
     * Selects by the full composite key, with placeholders bound by find in the order idbitacora,
     * idunidad, idtipounidad.
     */
    private static final String FIND_BY_ID = 
            FIND_BY_BASE + " WHERE idbitacora = ? AND idunidad = ? AND idtipounidad = ? ";
    
    /**
     * Names no columns, so the nine values are bound by position in the table's column order, and
     * create must set them in that same order.
     */
    private static final String INSERT =
            "INSERT INTO rutaslogisticas.bitacora_unidad VALUES (?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM rutaslogisticas.bitacora_unidad WHERE idbitacora = ? AND idunidad = ? AND idtipounidad = ? ";
    
    /**
     * Sets only the six non-key columns; the three key columns fill the WHERE placeholders and are
     * bound last, after horamod.
     */
    private static final String UPDATE =
            "UPDATE rutaslogisticas.bitacora_unidad SET orden = ?, estatus = ?, fechapostura = ?, idpersonal = ?, "
            + "fechamod = ?, horamod = ? WHERE idbitacora = ? AND idunidad = ? AND idtipounidad = ?";

    /**
     * Guice supplies the Persistencia instance and the string bound under the name Server23;
     * nothing connects until a method runs.
     */
    @Inject
    public Bitacora_unidadDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia=persistencia;
        this.server=server;
    }

    /**
     * After a successful edit this holds the shortened update built by getShortUpdate, or an empty
     * string if no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate widened to long, not a
     * generated key; returns -1 when an SQLException is caught.
     */
    @Override
    public long create(Bitacora_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // This order must match INSERT's column order: the three key columns first, then
            // orden, estatus, fechapostura, idpersonal, fechamod, horamod.
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            // Dates are converted to java.sql.Date or Time through their millisecond value; a null
            // field is bound as null rather than dereferenced.
            pp.setDate(i++, (o.getFechapostura() != null) ? new java.sql.Date(o.getFechapostura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Recorded before executing so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates the row with obj's key only if find locates it first. A missing row, a failed find
     * or an SQLException all give -1; otherwise the affected-row count is returned. The lookup
     * uses its own connection, closed before this method opens the update's connection.
     */
    @Override
    public int edit(Bitacora_unidad obj) {
        lastQuery = "";
        Bitacora_unidad original = find(obj);
        Bitacora_unidad o = null;
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Bind order follows UPDATE: six SET values, then the three key values for the
                // WHERE clause.
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechapostura() != null) ? new java.sql.Date(o.getFechapostura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
             
                pp.setInt(i++, o.getIdbitacora());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // Once executeUpdate returns, lastQuery is replaced by the difference between the
                // stored row and obj. For example, orden changing from 1 to 2 leaves only orden =
                // 2 in the SET list; if nothing differs, lastQuery becomes empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Deletes by the three key columns of o and ignores its other fields. Returns the deleted-row
     * count (0 when no row matches) or -1 on SQLException.
     */
    @Override
    public int remove(Bitacora_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(
                    DELETE,
                    pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Looks up one row by o's composite key and returns a new object built from it. Returns null
     * both when no row matches and when an SQLException is caught. The caller's object is not
     * modified; only the local variable is reassigned.
     */
    @Override
    public Bitacora_unidad find(Bitacora_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdbitacora());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID, 
                    pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first matching row is read.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb and maps each row into a ModelMap holding one model per
     * join alias. A null jb gives an empty list without touching the database. Any Exception,
     * including those thrown from getMapFromRS or the injector, gives null.
     */
    @Override
    public List<ModelMap> findBy(
            CriteriaBuilder cb, JoinBuilder jb) {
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
            // There are three shapes. No criteria runs jb alone. Criteria with bound values get "
            // WHERE " inserted. Criteria without values are appended as they are, so their text
            // must supply its own leading keyword or be empty.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at index 1, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // para no agregar "nulos" que son el estado inicial del mapa mm
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Uses the same criteria handling as the join overload, but over FIND_BY_BASE, with rows
     * mapped by unqualified column names through getEntityFromRS. Returns an empty list when
     * nothing matches and null on SQLException.
     */
    @Override
    public List<Bitacora_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_unidad o = null;
        List<Bitacora_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Passes null criteria, so FIND_BY_BASE runs without a filter.
     */
    @Override
    public List<Bitacora_unidad> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query, with optional criteria appended as in findBy. Returns
     * the integer in the first column of the first row, 0 if no row comes back, or -1 on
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server rather than the
     * JVM clock; returns null on no row or on error. It leaves lastQuery untouched and logs the
     * literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            java.util.Date o;
            if (!rs.next()) {
                return null;
            } else {
                o = rs.getTimestamp(1);
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies the current row into a new Bitacora_unidad by unqualified column name, so the caller
     * must already have positioned rs with next(). Under JDBC, getInt yields 0 for SQL NULL while
     * getDate and getTime yield null. A null rs gives null.
     */
    @Override
    public Bitacora_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_unidad o = null;
        if (rs != null) {
            o = new Bitacora_unidad();
            o.setIdbitacora(rs.getInt("idbitacora"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechapostura(rs.getDate("fechapostura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }else{
            return null;
        }
    }

    /**
     * Fills one link of a chain across the join list. Each DAO reads its columns under its alias;
     * if another Join follows, it gets that join's DAO from the injector and recurses with the
     * same iterator. The last DAO creates the empty ModelMap, and as the calls return each one
     * adds its model under its alias. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(
            ResultSet rs,
            int index,
            Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO in the chain receives null and takes its own Join from the iterator;
            // later ones receive theirs from the caller, which has already consumed it.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Bitacora_unidad();
            // Columns are read by alias-qualified label, so the SELECT text from JoinBuilder must
            // expose them under those labels. index counts the nine columns but is only passed on,
            // never used for reading.
            o.setIdbitacora(rs.getInt(alias + ".idbitacora"));
                    index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
                    index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                    index++;
            o.setOrden(rs.getInt(alias + ".orden"));
                    index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
                    index++;
            o.setFechapostura(rs.getDate(alias + ".fechapostura"));
                    index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
                    index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
                    index++;

            // Example: with joins [b for this DAO, p for another], the first call reads b's
            // columns and moves index from 1 to 10, then calls the other DAO with p. That DAO
            // finds no further join, creates the map and adds p, and this call then adds b.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be dispatched; the exception propagates to
                // findBy, which catches it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

	    // Adding after the recursive call means the innermost join's model goes into the map
	    // first.
	    mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds, for logging in lastQuery, the text of an UPDATE that names only the columns whose
     * values differ between before and after. It uses after's values, puts after's key in the
     * WHERE clause, and is never executed here. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Bitacora_unidad before, Bitacora_unidad after) throws SQLException{        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.bitacora_unidad SET ";

        // int fields are compared by value. When called from edit, before was loaded by after's
        // own key, so the three key checks match and add nothing.
        if(before.getIdbitacora() != after.getIdbitacora()){
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        
        if(before.getOrden() != after.getOrden()){
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // Nullable dates take two branches. The first catches a non-null before that differs from
        // after, including a null after; the second catches a null before with a non-null after.
        // Both null adds nothing, and Date.equals compares millisecond values.
        if( before.getFechapostura() != null && 
            !before.getFechapostura().equals(after.getFechapostura())){
            temp += "fechapostura = ?, ";
            lista.add(after.getFechapostura());
        }
        else if(before.getFechapostura() != after.getFechapostura() && (
                    before.getFechapostura() == null || 
                    after.getFechapostura() == null)){
            temp += "fechapostura = ?, ";
            lista.add(after.getFechapostura());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if( before.getFechamod() != null && 
            !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (
                    before.getFechamod() == null || 
                    after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( before.getHoramod() != null && 
            !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (
                    before.getHoramod() == null || 
                    after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If any column was added, the trailing ", " is cut off. Example: only estatus changing to
        // 3 gives "SET estatus = ?" with values [3, idbitacora, idunidad, idtipounidad].
        if (!temp.equals("UPDATE rutaslogisticas.bitacora_unidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora = ? AND idunidad = ? AND idtipounidad = ?";
            lista.add(after.getIdbitacora());
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
