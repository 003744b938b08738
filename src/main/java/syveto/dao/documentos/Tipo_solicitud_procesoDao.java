package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Tipo_solicitud_proceso;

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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/*
 * STRING: nombre
 * INT   : estatus | id_personal_alta | id_personal_mod | id_tipo_solicitud
 * DATE  : fecha_alta | fecha_mod
 * TIME  : hora_alta | hora_mod
 */

public class Tipo_solicitud_procesoDao implements GenericDao<Tipo_solicitud_proceso>{

    /**
     * Connection source; every method calls connect(server) on it and closes the result itself, so
     * no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed unchanged to each connect call.
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, for logging and auditing; it is
     * shared mutable state, so concurrent calls on one instance overwrite each other.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; the constructor starts it false and
     * only setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Base count query; getCount(cb) appends the criteria to it, either after " WHERE " or
     * directly.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.tipo_solicitud_proceso";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.tipo_solicitud_proceso";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.tipo_solicitud_proceso WHERE id_tipo_solicitud_proceso = ? ";
    /**
     * The leading null lets the database assign the key; the nine placeholders follow the table's
     * column order and must match the order of the setters in create.
     */
    private static final String INSERT = "INSERT INTO documentos.tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.tipo_solicitud_proceso WHERE id_tipo_solicitud_proceso = ? ";
    /**
     * Ten placeholders: the nine data columns in table order, then the key for the WHERE clause,
     * as bound in edit.
     */
    private static final String UPDATE = "UPDATE documentos.tipo_solicitud_proceso SET nombre = ?, estatus = ?, id_personal_alta = ?, fecha_alta = ?, hora_alta = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ?, id_tipo_solicitud = ? WHERE id_tipo_solicitud_proceso = ?";

    /**
     * Guice supplies both arguments; the named binding picks which server this DAO talks to.
     */
    @Inject
    public Tipo_solicitud_procesoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Valid only right after a call on this instance; after a successful edit it holds the
     * shortened update, which is empty when no column changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated key, or -1 on SQLException; the key field of o is
     * neither read nor set.
     */
    @Override
    public long create(Tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so a failure here is not caught or logged by
        // this method.
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again when building lastQuery, so the logged text matches
            // the statement that was prepared.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal_alta());
            // java.util dates become java.sql.Date and Time through their millisecond value, and a
            // null field is bound as SQL null instead of failing on getTime.
            pp.setDate(i++, ((o.getFecha_alta() != null) ? new java.sql.Date(o.getFecha_alta().getTime()) : null));
            pp.setTime(i++, ((o.getHora_alta() != null) ? new java.sql.Time(o.getHora_alta().getTime()) : null));
            pp.setInt(i++, o.getId_personal_mod());
            pp.setDate(i++, ((o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
            pp.setTime(i++, ((o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null));
            pp.setInt(i++, o.getId_tipo_solicitud());
            // The text is built before execution so that the catch block can log the exact
            // statement that failed.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; for example, one inserted row gives 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // When the driver returns a generated key it replaces the row count, so the same
            // insert yields the new id, such as 57, instead of 1; with no key the count is
            // returned.
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, because the try block always returns.
        return -1;
    }

    /**
     * Updates the row whose key matches obj and returns the affected row count; returns -1 when
     * the row is not found or the update fails.
     */
    @Override
    public int edit(Tipo_solicitud_proceso obj) {
        lastQuery = "";
        // The row is read first for two reasons: an update is only attempted when the key exists,
        // and the stored values are needed to compute the shortened lastQuery.
        Tipo_solicitud_proceso original = this.find(obj);
        if(original != null){
            Tipo_solicitud_proceso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // All nine columns are written, including unchanged ones, so obj must hold the
                // complete row and not just the fields being changed.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_personal_alta());
                pp.setDate(i++, ((o.getFecha_alta() != null) ? new java.sql.Date(o.getFecha_alta().getTime()) : null));
                pp.setTime(i++, ((o.getHora_alta() != null) ? new java.sql.Time(o.getHora_alta().getTime()) : null));
                pp.setInt(i++, o.getId_personal_mod());
                pp.setDate(i++, ((o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
                pp.setTime(i++, ((o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null));
                pp.setInt(i++, o.getId_tipo_solicitud());
                // The last placeholder is the WHERE key, so the key itself is never changed by
                // this statement.
                pp.setInt(i++, o.getId_tipo_solicitud_proceso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // find opened and closed its own connection, so the read and this update run on
                // two separate connections.
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so after any successful update lastQuery is
                // replaced by a statement listing only the changed columns, or by "" when nothing
                // differs.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Also returned when find yields null, and in that case lastQuery holds the SELECT that
        // find ran.
        return -1;
    }

    /**
     * Deletes by key only, ignoring the other fields of o; returns the affected row count (0 when
     * the key does not exist) or -1 on error.
     */
    @Override
    public int remove(Tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only one parameter is bound, so i is not used again after this line.
            pp.setInt(i++, o.getId_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // rs is never assigned in this method; closing it in finally receives null.
            int key = ps.executeUpdate();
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

    /**
     * Looks up the row with o's key and returns a new entity built from it, or null when no row
     * matches or the query fails; o itself is not filled in.
     */
    @Override
    public Tipo_solicitud_proceso find(Tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of o is used for the lookup.
            pp.setInt(i++, o.getId_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is unique in the WHERE clause, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Shared return for "no row" and for SQLException, so callers cannot tell the two apart.
        return null;
    }

    /**
     * Runs a join query that jb renders through its toString, optionally filtered by cb, and
     * returns one ModelMap per row holding the entities of every joined table by alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned and lastQuery
        // keeps its previous value.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A non-empty value list means cb produced placeholder conditions that need " WHERE ";
            // otherwise its text, such as an ordering clause, is appended directly.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            // Values are bound in list order starting at 1, so they must follow the placeholder
            // order in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    // lastQuery always inserts " WHERE " here, even for an empty value list where
                    // the executed SQL had none, so the logged text can differ from what ran.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, because getMapFromRS advances it once
                // per joined table while building that row's map.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            // Unlike the other reads this one catches Exception, so a missing DAO class in a join
            // is logged and yields null instead of propagating.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null here means failure, while an empty list means the query matched no rows.
        return null;
    }

    /**
     * Same criteria handling as the join version, but against FIND_BY_BASE, returning one entity
     * per row.
     */
    @Override
    public List<Tipo_solicitud_proceso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipo_solicitud_proceso o = null;
        List<Tipo_solicitud_proceso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With cb null the whole table is read; findAll relies on this.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    // The recorded text shows the bound values, which makes it useful in the
                    // SEVERE log if execution fails.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row is added.
                if (o != null)
                    list.add(o);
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

    /**
     * Unfiltered read of the table; returns null, not an empty list, if the query fails.
     */
    @Override
    public List<Tipo_solicitud_proceso> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given counting query with cb's conditions and returns the first column of the first
     * row, 0 when no row comes back, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query string is executed as given, so it must be a complete SELECT whose first
            // column is the count.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            // A COUNT(*) query always returns one row, so the 0 default only applies to a custom
            // query that returns none.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 means failure, which keeps it apart from a real count of 0.
        return -1;
    }

    /**
     * Counts matching rows using the table's own COUNT(*) query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Passing null cb counts every row with no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so callers use the server clock and not the
     * JVM's; returns null on error and leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The statement is fixed with no parameters, so the same literal is logged on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Maps the current row by unqualified column name; the caller must have already positioned the
     * cursor with next().
     */
    @Override
    public Tipo_solicitud_proceso getEntityFromRS(ResultSet rs) throws SQLException {
        Tipo_solicitud_proceso o = null;
        // rs.getInt yields 0 for SQL null, so a null integer column and a zero cannot be told
        // apart in the entity.
        if(rs != null){
            o = new Tipo_solicitud_proceso();
            o.setId_tipo_solicitud_proceso(rs.getInt("id_tipo_solicitud_proceso"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_alta(rs.getInt("id_personal_alta"));
            o.setFecha_alta(rs.getDate("fecha_alta"));
            o.setHora_alta(rs.getTime("hora_alta"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_tipo_solicitud(rs.getInt("id_tipo_solicitud"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from a joined row and then hands control to the DAO of the next
     * join; the last DAO creates the ModelMap, and each level adds its entity on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipo_solicitud_proceso o = null;
        if(rs != null && join != null){
            String alias = null;
            // A caller in the chain passes the Join it already took from the iterator; at the
            // start actual is null and the first Join is read here, so alias stays null if the
            // iterator is empty.
            if(actual != null)
                alias =  actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipo_solicitud_proceso();
            // Columns are read by "alias.column" labels, so the join SELECT must expose labels in
            // that form.
            o.setId_tipo_solicitud_proceso(rs.getInt(alias+".id_tipo_solicitud_proceso"));
            // index counts the columns this table takes up, so it rises by ten before being passed
            // on, although the reads themselves use labels and not positions.
            index++;

            o.setNombre(rs.getString(alias+".nombre"));
            index++;

            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;

            o.setId_personal_alta(rs.getInt(alias+".id_personal_alta"));
            index++;

            o.setFecha_alta(rs.getDate(alias+".fecha_alta"));
            index++;

            o.setHora_alta(rs.getTime(alias+".hora_alta"));
            index++;

            o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
            index++;

            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;

            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;

            o.setId_tipo_solicitud(rs.getInt(alias+".id_tipo_solicitud"));
            index++;

            // Sharing the same iterator means each DAO in the chain consumes exactly the next
            // Join, and the order of the joins decides which DAO maps which alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A Join without a DAO class cannot be mapped, so the whole row fails and the
                    // findBy catch returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // Only the DAO of the last join creates the map; all earlier DAOs receive it back
                // from the recursive call.
                mc = new ModelMap(new java.util.HashMap<String, Object>());
            }
            // Entries are keyed by alias, so two joins that share an alias would overwrite each
            // other in the map.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ between before and after,
     * with values filled in, or "" when none differ; it is used for auditing only and never
     * executed.
     */
    private String getShortUpdate(Tipo_solicitud_proceso before, Tipo_solicitud_proceso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.tipo_solicitud_proceso SET ";
        // Numeric fields use !=; for example, estatus 1 before and 2 after adds "estatus = ?, "
        // with value 2.
        if (before.getId_tipo_solicitud_proceso() != after.getId_tipo_solicitud_proceso()) {
            temp += "id_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_tipo_solicitud_proceso());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_personal_alta() != after.getId_personal_alta()) {
            temp += "id_personal_alta = ?, ";
            lista.add(after.getId_personal_alta());
        }
        // Dates use equals when before is non-null; the else branch handles a null before with a
        // non-null after, and two nulls compare equal by reference and add nothing.
        if( before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())){
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }else if( before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)){
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }
        if( before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())){
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }else if( before.getHora_alta() != after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)){
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        if( before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }else if( before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if( before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }else if( before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_tipo_solicitud() != after.getId_tipo_solicitud()) {
            temp += "id_tipo_solicitud = ?, ";
            lista.add(after.getId_tipo_solicitud());
        }
        // If no column was added, temp still equals the bare prefix and "" is returned.
        if (!temp.equals("UPDATE documentos.tipo_solicitud_proceso SET ")) {
            // Drops the trailing ", " from the last assignment; for example, "... SET estatus = ?,
            // " becomes "... SET estatus = ?" before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_tipo_solicitud_proceso = ?";
            lista.add(after.getId_tipo_solicitud_proceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty result becomes lastQuery in edit, so an update that changed nothing leaves no
        // audit text.
        return "";
    }

    /**
     * Read by create twice, once to prepare the statement and once to build lastQuery, so changing
     * it between those steps would mismatch them.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to later create calls on this instance only; the other operations ignore it.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }


}
