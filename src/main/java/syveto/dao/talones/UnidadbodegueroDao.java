/*
 * Reads and writes rows of the talones.unidadbodeguero table and maps each row to a
 * Unidadbodeguero. Every method that reaches the database gets a fresh connection from
 * Persistencia for the injected server name, prepares one statement, and closes the statement,
 * result set and connection in a finally block. The lastQuery field is shared state. Most calls
 * reset it and then fill it with the rendered SQL of their statement, so getLastQuery reports the
 * last operation run on this instance. SQL failures are logged and then turned into -1 or null
 * results instead of being thrown. The join variant of findBy builds one ModelMap per row by
 * chaining getMapFromRS through the DAOs that the injector resolves for each Join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Unidadbodeguero;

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
 * Guice builds instances through the annotated constructor. The generic contract fixes the result
 * codes: counts or -1 for writes, entities or null for reads.
 */
public class UnidadbodegueroDao implements GenericDao<Unidadbodeguero> {

    /**
     * Supplies the connections, and each operation asks it for a new one using the server name
     * below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent statement, with its parameter values filled in. It
     * starts empty, and each operation that resets it overwrites the previous value.
     */
    protected String lastQuery = "";
    /**
     * The default count query, used by getCount(cb). Criteria text is appended to it in the same
     * way as for the finds.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.unidadbodeguero";
    /**
     * Criteria are appended to this base, so it deliberately has no WHERE clause of its own.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.unidadbodeguero";
    private static final String FIND_BY_ID = "SELECT * FROM talones.unidadbodeguero WHERE idunidadbodeguero = ? ";
    /**
     * The statement has no column list, so the fifteen values in create must be bound in the
     * table's own column order, starting with the primary key.
     */
    private static final String INSERT = "INSERT INTO talones.unidadbodeguero VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.unidadbodeguero WHERE idunidadbodeguero = ? ";
    /**
     * Fourteen SET placeholders come before the WHERE placeholder, so edit binds the key last, at
     * position 15.
     */
    private static final String UPDATE = "UPDATE talones.unidadbodeguero SET unidad = ?, idcortina = ?, idbodeguero = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, tipo = ?, cargacapacidad = ?, fechacierre = ?, horacierre = ?, idviaje = ?, idoficina = ?, idoperador = ? WHERE idunidadbodeguero = ?";
    
    /**
     * The server name comes from the Guice binding named "Server13" and is passed to
     * Persistencia.connect on every call.
     */
    @Inject
    public UnidadbodegueroDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Call this right after an operation to see the statement it ran. It returns "" if the
     * operation failed before the text was built, or if an edit changed no column.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1, not a generated key. The primary key
     * value is taken from o itself. Returns -1 after a logged SQLException.
     */
    @Override
    public long create(Unidadbodeguero o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholders are 1-based, and i is post-incremented after each bind, so the
            // order of these lines must match the column order of INSERT.
            int i = 1;
            
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getUnidad());
            pp.setInt(i++, o.getIdcortina());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is turned into java.sql.Date through its millisecond value. A null
            // date is passed on as null instead of being converted.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getCargacapacidad());
            pp.setDate(i++, o.getFechacierre() != null ? new Date(o.getFechacierre().getTime()) : null);
            pp.setTime(i++, o.getHoracierre() != null ? new Time(o.getHoracierre().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            
            // The text is rendered before execution, so the log written on failure includes the
            // full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Loads the stored row first, using only obj's id. If no row is found, or the lookup fails, it
     * returns -1 and issues no UPDATE. Otherwise it returns the updated row count, or -1 on an
     * SQLException.
     */
    @Override
    public int edit(Unidadbodeguero obj) {
        lastQuery = "";
        // find resets lastQuery and leaves its SELECT text there, which is overwritten below once
        // the UPDATE is prepared.
        Unidadbodeguero original = find(obj);
        if(original != null){
            Unidadbodeguero o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getUnidad());
                pp.setInt(i++, o.getIdcortina());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getCargacapacidad());
                pp.setDate(i++, o.getFechacierre() != null ? new Date(o.getFechacierre().getTime()) : null);
                pp.setTime(i++, o.getHoracierre() != null ? new Time(o.getHoracierre().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdoperador());
                
                // The primary key fills the fifteenth placeholder, the one in the WHERE clause, so
                // every column except the key is rewritten.
                pp.setInt(i++, o.getIdunidadbodeguero());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so after any successful update
                // lastQuery is replaced with the shorter statement listing only the changed
                // columns. If no column changed, lastQuery becomes "".
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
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

    @Override
    public int remove(Unidadbodeguero o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdunidadbodeguero());
            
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
     * Looks a row up by o's id and returns a new entity built from it. The caller's object is not
     * filled in, because o is only reassigned locally. Returns null when no row matches or when
     * the query fails.
     */
    @Override
    public Unidadbodeguero find(Unidadbodeguero o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdunidadbodeguero());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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
     * Runs the JoinBuilder's SELECT, with optional criteria, and returns one ModelMap per row. A
     * null jb gives an empty list without touching the database. It catches Exception rather than
     * only SQLException, because the mapping chain can throw reflection errors and a
     * RuntimeException, and any such failure returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // If the criteria carry values, " WHERE " is inserted before the criteria text. If
            // not, the criteria text is appended directly, so it must supply its own leading space
            // and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // The criteria values are bound in list order to placeholders 1..n, so their order
            // must match the order of the ? marks in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator that starts at column index 1, so the join chain
                // is walked from the first Join every time. The first Join is consumed by this DAO
                // for its own alias, so it must describe this table. Rows that map to null are
                // skipped.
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
     * Follows the same WHERE and binding rules as the join variant, but reads unaliased columns
     * through getEntityFromRS. Returns an empty list when no row matches, or null after a logged
     * SQLException.
     */
    @Override
    public List<Unidadbodeguero> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadbodeguero o = null;
        List<Unidadbodeguero> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else{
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidadbodeguero> findAll() {
        return findBy(null);
    }

    /**
     * The query can be any SELECT whose first column is a number; criteria are appended as in
     * findBy. Returns 0 if the query yields no row, or -1 after a logged SQLException.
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
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server rather
     * than the JVM clock. It never resets lastQuery, so getLastQuery still shows the previous
     * operation's SQL.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a java.util.Date, so it is returned as is, with no
            // conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row under the cursor by plain column label, so the caller must already have called
     * next. JDBC getInt and getLong return 0 for SQL NULL, so null numeric columns become 0, while
     * null strings, dates and times stay null.
     */
    @Override
    public Unidadbodeguero getEntityFromRS(ResultSet rs) throws SQLException{
        Unidadbodeguero o = null;
        if(rs != null){
            o  = new Unidadbodeguero();
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setUnidad(rs.getString("unidad"));
            o.setIdcortina(rs.getInt("idcortina"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipo(rs.getInt("tipo"));
            o.setCargacapacidad(rs.getInt("cargacapacidad"));
            o.setFechacierre(rs.getDate("fechacierre"));
            o.setHoracierre(rs.getTime("horacierre"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            return o;
        }
        return null;
    }
    
    /**
     * The alias comes from actual when another DAO in the chain passes this join in. When this DAO
     * starts the chain, it comes from the next Join, which this method consumes. Columns are read
     * by the labels alias.column. For example, with alias "u" the first label is
     * "u.idunidadbodeguero". index grows by 15, one per column, and is passed down the chain, but
     * the reads here use labels rather than positions.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Unidadbodeguero o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o  = new Unidadbodeguero();
            o.setIdunidadbodeguero(rs.getInt(alias+".idunidadbodeguero"));
            index++;
            o.setUnidad(rs.getString(alias+".unidad"));
            index++;
            o.setIdcortina(rs.getInt(alias+".idcortina"));
            index++;
            o.setIdbodeguero(rs.getInt(alias+".idbodeguero"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setCargacapacidad(rs.getInt(alias+".cargacapacidad"));
            index++;
            o.setFechacierre(rs.getDate(alias+".fechacierre"));
            index++;
            o.setHoracierre(rs.getTime(alias+".horacierre"));
            index++;
            o.setIdviaje(rs.getLong(alias+".idviaje"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            // If another Join follows, its DAO class is resolved through the injector and called
            // with the same iterator, so each DAO consumes exactly one Join. This entity is then
            // added to the map that call returns. The last DAO in the chain creates the empty
            // ModelMap, so models are added from the end of the chain back to its start.
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class cannot be resolved, so this fails at once with a
                // RuntimeException instead of returning a partial map.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ, each set to the after
     * value, in table column order. The result is rendered through DBUtils and returns "" when
     * nothing differs. Numbers are compared with !=. unidad and idoficina are compared by calling
     * equals on the before value, so that value must not be null.
     */
    private String getShortUpdate(Unidadbodeguero before, Unidadbodeguero after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.unidadbodeguero SET ";
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdcortina() != after.getIdcortina()) {
            temp += "idcortina = ?, ";
            lista.add(after.getIdcortina());
        }
        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test covers a non-null before value that differs, including an after value of
        // null. The else-branch covers a null before with a non-null after. For example, if fecha
        // goes from null to a date, the first test is false, the references differ, and one of
        // them is null, so the column is included. Equal non-null dates never match.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha()!= after.getFecha()){
            if(before.getFecha() == null || after.getFecha() == null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora()!= after.getHora()){
            if(before.getHora() == null || after.getHora() == null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getCargacapacidad() != after.getCargacapacidad()) {
            temp += "cargacapacidad = ?, ";
            lista.add(after.getCargacapacidad());
        }
        if (before.getFechacierre()!= null && !before.getFechacierre().equals(after.getFechacierre())) {
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        } else if(before.getFechacierre()!= after.getFechacierre()){
            if(before.getFechacierre() == null || after.getFechacierre() == null){
                temp += "fechacierre = ?, ";
                lista.add(after.getFechacierre());
            }
        }
        if (before.getHoracierre()!= null && !before.getHoracierre().equals(after.getHoracierre())) {
            temp += "horacierre = ?, ";
            lista.add(after.getHoracierre());
        } else if(before.getHoracierre()!= after.getHoracierre()){
            if(before.getHoracierre() == null || after.getHoracierre() == null){
                temp += "horacierre = ?, ";
                lista.add(after.getHoracierre());
            }
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        
        // Any added column leaves a trailing ", ", and the last two characters are cut off. For
        // example, "SET estatus = ?, tipo = ?, " becomes "SET estatus = ?, tipo = ?" followed by
        // the WHERE clause, with lista holding [estatus, tipo, id].
        if (!temp.equals("UPDATE talones.unidadbodeguero SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidadbodeguero = ?";
            lista.add(after.getIdunidadbodeguero());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    
}
