/*
 * Reads and writes rows of the th.solicitud table over JDBC, mapping each row to and from a
 * Solicitud. Each public method opens its own connection through persistencia using the server
 * name, prepares a statement and binds parameters in column order. It stores a readable rendering
 * of the SQL in lastQuery, runs the statement and closes the result set, statement and connection
 * in a finally block. SQL errors are logged and returned as -1 or null rather than thrown.
 * getMapFromRS chains into other DAOs to fill one ModelMap per row of a join query.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Solicitud;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Solicitud; one instance keeps a single lastQuery, so each call
 * overwrites what the previous call stored.
 */
public class SolicitudDao implements GenericDao<Solicitud>{
    
    /**
     * Connection source; each method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is fixed at construction.
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation, with parameter values filled in, used in error logs
     * and exposed by getLastQuery. Most methods reset it to "" first; getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";
    /**
     * SQL para obtener cantidad de registros.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.solicitud";
    
    /**
     * SQL para buscar todos los objetos.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM th.solicitud";
    
    /**
     * SQL para buscar por id Solicitud
     */
    private static final String FIND_BY_ID = "SELECT * FROM th.solicitud WHERE idsolicitud = ? ";
    
    /**
     * SQL para insertar nuevos datos.
     */
    private static final String INSERT = "INSERT INTO th.solicitud VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * SQL para eliminar datos.
     */
    private static final String DELETE = "DELETE FROM th.solicitud WHERE idsolicitud = ? ";
    
    /**
     * SQL para actualizar
     */
    private static final String UPDATE = "UPDATE th.solicitud SET idpuesto = ?, idoficina = ?, iddepto = ?, idperfil = ?, tiposolicitud = ?, candidatoprobable = ?, jefeinmediato = ?, tipomovimiento = ?, justificamovimiento = ?, solicitadopor = ?, fechamod = ?, horamod = ?, estatus = ?, observacion = ? WHERE idsolicitud = ?";
    
    /**
     * Guice supplies both values; the string is the one bound under the name "Server13".
     */
    @Inject
    public SolicitudDao(Persistencia persistencia, @Named(value="Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call on this instance, or "" if that call reset it and
     * failed before building the query.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts o and returns the generated idsolicitud when the driver reports one, otherwise the
     * update count; returns -1 on SQLException. The INSERT passes null for the first column and
     * binds the 14 remaining fields in table column order, so the bind order below must match the
     * table layout.
     */
    @Override
    public long create(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIddepto());
            pp.setLong(i++, o.getIdperfil());
            pp.setInt(i++, o.getTiposolicitud());
            pp.setString(i++, o.getCandidatoprobable());
            pp.setInt(i++, o.getJefeinmediato());
            pp.setInt(i++, o.getTipomovimiento());
            pp.setString(i++, o.getJustificamovimiento());
            pp.setInt(i++, o.getSolicitadopor());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time for JDBC; a
            // null date or time is bound as null instead of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservacion());
            // lastQuery is set before execution so a failing statement is still logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count (normally 1) and is replaced by the generated
            // key only if getGeneratedKeys returns a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }  
    }

    /**
     * Updates the row whose idsolicitud matches obj, writing all 14 columns, and returns the
     * update count. It returns -1 when find returns null, either because no row exists or because
     * the lookup failed, and also on SQLException.
     */
    @Override
    public int edit(Solicitud obj) {
        lastQuery = "";
        // Loads the current database values. These both confirm that the row exists and serve as
        // the before image for getShortUpdate. This call also overwrites lastQuery, which is set
        // again below.
        Solicitud original = find(obj);
        if(original != null){
            Solicitud o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpuesto());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIddepto());
                pp.setLong(i++, o.getIdperfil());
                pp.setInt(i++, o.getTiposolicitud());
                pp.setString(i++, o.getCandidatoprobable());
                pp.setInt(i++, o.getJefeinmediato());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setString(i++, o.getJustificamovimiento());
                pp.setInt(i++, o.getSolicitadopor());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservacion());
                // The 15th parameter fills the WHERE idsolicitud placeholder that follows the 14
                // SET columns.
                pp.setLong(i++, o.getIdsolicitud());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so on success lastQuery is
                // replaced by a statement listing only the changed columns. It becomes "" if
                // nothing differed from the loaded row.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }  
        }
        else{
            return -1;
        }
    }

    /**
     * Deletes by idsolicitud only; all other fields of o are ignored. Returns the number of rows
     * deleted, 0 if the id did not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }  
    }

    /**
     * Looks up a row by o's idsolicitud and returns a new Solicitud built from it, not o itself.
     * It returns null both when no row matches and on SQLException, so callers can tell the two
     * apart only through the log.
     */
    @Override
    public Solicitud find(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            else{
                return null;
            }  
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SELECT given by jb.toString(), optionally filtered by cb, and returns one
     * ModelMap per row. Returns an empty list when jb is null, without touching lastQuery, and
     * null on any exception.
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
        try{
            // Criteria text is joined with " WHERE " only when it has bound values. Otherwise
            // getPreparedCriteria() is appended exactly as returned.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally in list order, so they must follow the order
                    // of the ? marks in the prepared criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts with a new iterator over the join list, index 1 and no current
                // join. The first join's alias is therefore used for this table's columns, and the
                // remaining joins are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but against SELECT * FROM th.solicitud, mapping
     * rows with getEntityFromRS. A null cb returns every row. SQL errors return null, which
     * callers can tell apart from an empty result list.
     */
    @Override
    public List<Solicitud> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud o = null;
        List<Solicitud> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so the base SELECT runs with no WHERE clause.
     */
    @Override
    public List<Solicitud> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria, built the same way as findBy, and returns the first
     * column of the first row. Returns 0 if the query yields no row and -1 on SQLException. query
     * must therefore be a SELECT whose first column is the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of th.solicitud matching cb using SELECT COUNT(*); a null cb counts every row.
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
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server's
     * clock rather than the JVM's. The Timestamp is returned as a java.util.Date, or null on
     * error. lastQuery is not changed here.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }
            else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds a Solicitud from the row the cursor is currently on, so the caller must have called
     * rs.next() first. Under JDBC rules a SQL NULL in an int or long column reads as 0. Returns
     * null only when rs is null.
     */
    @Override
    public Solicitud getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitud o = null;
        if(rs != null){
            o = new Solicitud();
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIddepto(rs.getInt("iddepto"));
            o.setIdperfil(rs.getLong("idperfil"));
            o.setTiposolicitud(rs.getInt("tiposolicitud"));
            o.setCandidatoprobable(rs.getString("candidatoprobable"));
            o.setJefeinmediato(rs.getInt("jefeinmediato"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setJustificamovimiento(rs.getString("justificamovimiento"));
            o.setSolicitadopor(rs.getInt("solicitadopor"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservacion(rs.getString("observacion"));
            return o;
        }
        else{
            return null;
        }
    }

    /**
     * Maps one row of a join query into a ModelMap. This DAO's model is stored under its join
     * alias, and later joins are delegated down a chain of DAOs. Returns null when rs or the
     * iterator is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud o = null;
        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means a previous DAO already took this join from the iterator.
            // Otherwise this call takes the next join itself to learn its alias.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitud();
            // Columns are read by "alias.column" labels, so the join query must expose each column
            // under that qualified label.
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
            // index is not used for reading here. It is only advanced once per column, 15 times,
            // and passed on, so a chain starting at 1 hands 16 to the next DAO.
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIddepto(rs.getInt(alias + ".iddepto"));
            index++;
            o.setIdperfil(rs.getLong(alias + ".idperfil"));
            index++;
            o.setTiposolicitud(rs.getInt(alias + ".tiposolicitud"));
            index++;
            o.setCandidatoprobable(rs.getString(alias + ".candidatoprobable"));
            index++;
            o.setJefeinmediato(rs.getInt(alias + ".jefeinmediato"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;
            o.setJustificamovimiento(rs.getString(alias + ".justificamovimiento"));
            index++;
            o.setSolicitadopor(rs.getInt(alias + ".solicitadopor"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            // If more joins remain, the next join's DAO class is resolved through the Guice
            // injector. That DAO maps its own columns and recurses further. The innermost DAO
            // creates the ModelMap and each caller adds its model on the way back, so the map
            // holds one entry per alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class cannot be mapped, so this stops the whole row
                    // rather than returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that sets only the columns whose values differ between before and after,
     * with after's values filled in. Returns "" when no column differs. Numeric fields are
     * compared with !=, and strings with Objects.equals, which treats two nulls as equal.
     */
    private String getShortUpdate(Solicitud before, Solicitud after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        //Se comienza con la cadena base del query UPDATE
        String temp = "UPDATE th.solicitud SET ";
        // before was loaded by after's id, so in the edit flow this branch normally adds nothing.
        if(before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if(before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIddepto() != after.getIddepto()) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if(before.getIdperfil() != after.getIdperfil()) {
            temp += "idperfil = ?, ";
            lista.add(after.getIdperfil());
        }
        if(before.getTiposolicitud() != after.getTiposolicitud()) {
            temp += "tiposolicitud = ?, ";
            lista.add(after.getTiposolicitud());
        }
        if(!Objects.equals(before.getCandidatoprobable(), after.getCandidatoprobable())) {
            temp += "candidatoprobable = ?, ";
            lista.add(after.getCandidatoprobable());
        }
        if(before.getJefeinmediato() != after.getJefeinmediato()) {
            temp += "jefeinmediato = ?, ";
            lista.add(after.getJefeinmediato());
        }
        if(before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if(!Objects.equals(before.getJustificamovimiento(), after.getJustificamovimiento())) {
            temp += "justificamovimiento = ?, ";
            lista.add(after.getJustificamovimiento());
        }
        if(before.getSolicitadopor() != after.getSolicitadopor()) {
            temp += "solicitadopor = ?, ";
            lista.add(after.getSolicitadopor());
        }
        // The first branch covers a non-null old value that differs from the new one, including a
        // new null. The else-if catches the old null and new non-null case. Two nulls are equal
        // references and add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!Objects.equals(before.getObservacion(), after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // Any change leaves text after "SET ". The trailing ", " (2 characters) is cut before
        // adding WHERE. For example, only estatus going from 1 to 2 gives "UPDATE th.solicitud SET
        // estatus = ? WHERE idsolicitud = ?" with values 2 and the id.
        if(!temp.equals("UPDATE th.solicitud SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idsolicitud = ?";
            // The id is added last so that lista matches the placeholder order: each value was
            // added right after its "column = ?" text.
            lista.add(after.getIdsolicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
    }

}
