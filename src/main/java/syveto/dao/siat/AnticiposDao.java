/*
 * Reads and writes rows of the siat.anticipos table through JDBC prepared statements, mapping each
 * row to and from an Anticipos object. Each method that touches the database opens its own
 * connection from the injected Persistencia for the configured server, and closes the statement,
 * result set and connection in its finally block. Most of these methods first clear the shared
 * lastQuery field, then set it to a readable rendering of the SQL with its bound values, which is
 * logged when a call fails and can be read later with getLastQuery. Errors are not thrown; they
 * are logged and turned into -1 or null. Join queries build a ModelMap by chaining getMapFromRS
 * across the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Anticipos;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao implementation for Anticipos; all calls on one instance share lastQuery without
 * synchronization, so concurrent calls on the same instance overwrite each other's value.
 */
public class AnticiposDao implements GenericDao<Anticipos>{
    
    /**
     * Source of connections; connect is called once per database operation with the server name
     * below, and the connection is closed at the end of that operation.
     */
    protected Persistencia persistencia;
    /**
     * Server identifier injected under the name "Server205" and passed to every
     * persistencia.connect call.
     */
    protected String server;

    /**
     * Rendered text of the most recent statement, or "" after a reset, after a failed edit lookup
     * or after an update that changed nothing.
     */
    protected String lastQuery = "";
    
    /**
     * Base count query; getCount(cb) appends criteria to it, and getCount(cb, query) accepts any
     * other base query that returns the count in its first column.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.anticipos";
    /**
     * No WHERE clause here, so findBy decides whether to append " WHERE " plus the criteria or the
     * criteria text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.anticipos";
    private static final String FIND_BY_ID = "SELECT * FROM siat.anticipos WHERE idanticipo = ? ";
    /**
     * No column list, so the 17 placeholders bind by table column order; the setter sequence in
     * create must match that order exactly.
     */
    private static final String INSERT = "INSERT INTO siat.anticipos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.anticipos WHERE idanticipo = ? ";
    /**
     * Sixteen SET placeholders followed by the id in the WHERE clause, which is why edit binds
     * idanticipo last as parameter 17.
     */
    private static final String UPDATE = "UPDATE siat.anticipos SET clave = ?, tipo = ?, idactividadorden = ?, idactividad = ?, tipoactividad = ?, costo = ?, porcentaje = ?, idmecanico = ?, idautoriza = ?, estatus = ?, fechamod = ?, horamod = ?, observaciones = ?, idnomina = ?, anionomina = ?, cancelaa = ? WHERE idanticipo = ?";

    @Inject
    public AnticiposDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the full row, including the caller-supplied idanticipo, and returns the
     * executeUpdate row count (1 on success), not a generated key; returns -1 on SQLException.
     */
    @Override
    public long create(Anticipos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdanticipo());
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdactividadorden());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getTipoactividad());
            pp.setDouble(i++, o.getCosto());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getIdmecanico());
            pp.setInt(i++, o.getIdautoriza());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date through their epoch
            // milliseconds; a null date stays null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdnomina());
            pp.setInt(i++, o.getAnionomina());
            pp.setInt(i++, o.getCancelaa());
            
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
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
     * Loads the stored row first so the change can be described afterwards; if find returns null
     * (no row or a lookup error), nothing is updated and -1 is returned. All 16 columns are always
     * written, whatever changed.
     */
    @Override
    public int edit(Anticipos obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery, which is then overwritten below.
        Anticipos original = find(obj);
        if (original != null) {
            Anticipos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClave());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdactividadorden());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getTipoactividad());
                pp.setDouble(i++, o.getCosto());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getIdmecanico());
                pp.setInt(i++, o.getIdautoriza());
                pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdnomina());
                pp.setInt(i++, o.getAnionomina());
                pp.setInt(i++, o.getCancelaa());
                // The id is bound last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdanticipo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any non-negative count qualifies, including 0, so lastQuery is replaced with the
                // diff even when no row matched.
                if (key >= 0) {
                    // Replaces the full statement with only the changed columns; for example, if
                    // only costo went from 100.0 to 120.0, lastQuery describes just costo plus the
                    // id.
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

    @Override
    public int remove(Anticipos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdanticipo());
            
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
    
    @Override
    public Anticipos find(Anticipos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdanticipo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before getEntityFromRS reads the columns, and only the
            // first row is used.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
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
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present, " WHERE " is inserted before the prepared criteria;
            // with a null or empty value list, the criteria text is appended as is, so it must
            // carry its own leading space and keyword, for example an ORDER BY clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so the placeholders
                    // in getPreparedCriteria must appear in that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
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
                // A fresh iterator is taken for every row so the chain restarts at the first join,
                // with column index 1 and no current join.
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

    @Override
    public List<Anticipos> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Anticipos o = null;
        List<Anticipos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  FIND_BY_BASE;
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
    public List<Anticipos> findAll(){
        return findBy(null);
    }
    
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  query;
            }
            rs = ps.executeQuery();

            if(rs.next()){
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
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Anticipos getEntityFromRS(ResultSet rs) throws SQLException {
        Anticipos o = null;
        if (rs != null) {
            o = new Anticipos();
            o.setIdanticipo(rs.getInt("idanticipo"));
            o.setClave(rs.getString("clave"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdactividadorden(rs.getInt("idactividadorden"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setTipoactividad(rs.getInt("tipoactividad"));
            o.setCosto(rs.getDouble("costo"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setIdmecanico(rs.getInt("idmecanico"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdnomina(rs.getInt("idnomina"));
            o.setAnionomina(rs.getInt("anionomina"));
            o.setCancelaa(rs.getInt("cancelaa"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Anticipos o = null;
        
        if(rs != null && join != null){
            String alias = null;
            // When called from a previous DAO in the chain, actual is that DAO's next join; at the
            // start of a chain, the first join is taken from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Anticipos();
            // Columns are read by labels such as alias.idanticipo, so the join SQL must expose
            // columns under those qualified labels. The index is only counted here: starting at 1,
            // it reaches 18 for the next DAO after these 17 columns.
            o.setIdanticipo(rs.getInt(alias + ".idanticipo"));index++;
            o.setClave(rs.getString(alias + ".clave"));index++;
            o.setTipo(rs.getInt(alias + ".tipo"));index++;
            o.setIdactividadorden(rs.getInt(alias + ".idactividadorden"));index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));index++;
            o.setTipoactividad(rs.getInt(alias + ".tipoactividad"));index++;
            o.setCosto(rs.getDouble(alias + ".costo"));index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));index++;
            o.setIdmecanico(rs.getInt(alias + ".idmecanico"));index++;
            o.setIdautoriza(rs.getInt(alias + ".idautoriza"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
            o.setIdnomina(rs.getInt(alias + ".idnomina"));index++;
            o.setAnionomina(rs.getInt(alias + ".anionomina"));index++;
            o.setCancelaa(rs.getInt(alias + ".cancelaa"));index++;
            
            // The same iterator is passed on, so each DAO consumes exactly one join, and the chain
            // ends when the iterator runs out.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class named in the Join is resolved through the shared Guice
                    // injector, so each join entry must name a DAO class the injector can build.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // The last DAO in the chain creates the map; models are then added from the last
                // join back to the first as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging-only UPDATE that lists just the columns whose values differ between the
     * stored row and the edited object, using the edited values. Returns "" when nothing changed.
     * Because edit loads the stored row by the same id, the idanticipo branch normally does not
     * fire.
     */
    private String getShortUpdate(Anticipos before, Anticipos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.anticipos SET ";
        if (before.getIdanticipo() != after.getIdanticipo()) {
            temp += "idanticipo = ?, ";
            lista.add(after.getIdanticipo());
        }
        // Objects.equals treats two null strings as equal and a null against a non-null string as
        // a change.
        if (!Objects.equals(before.getClave(), after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdactividadorden() != after.getIdactividadorden()) {
            temp += "idactividadorden = ?, ";
            lista.add(after.getIdactividadorden());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getTipoactividad() != after.getTipoactividad()) {
            temp += "tipoactividad = ?, ";
            lista.add(after.getTipoactividad());
        }
        // Doubles are compared exactly, so any difference, however small, counts as a change.
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getIdmecanico() != after.getIdmecanico()) {
            temp += "idmecanico = ?, ";
            lista.add(after.getIdmecanico());
        }
        if (before.getIdautoriza() != after.getIdautoriza()) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a non-null stored date that differs from the new value,
        // including a new null. The second branch catches a null stored date replaced by a
        // non-null one. Two null dates produce no entry.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod: a change is recorded unless both values are equal or
        // both are null.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdnomina() != after.getIdnomina()) {
            temp += "idnomina = ?, ";
            lista.add(after.getIdnomina());
        }
        if (before.getAnionomina() != after.getAnionomina()) {
            temp += "anionomina = ?, ";
            lista.add(after.getAnionomina());
        }
        if (before.getCancelaa() != after.getCancelaa()) {
            temp += "cancelaa = ?, ";
            lista.add(after.getCancelaa());
        }

        // If any column was appended, the trailing ", " is cut off (two characters) and the id is
        // added for the WHERE placeholder. For example, if only tipo changed, this produces
        // "UPDATE siat.anticipos SET tipo = ? WHERE idanticipo = ?" with the values [newTipo, id]
        // before rendering.
        if (!temp.equals("UPDATE siat.anticipos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idanticipo = ?";
            lista.add(after.getIdanticipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
