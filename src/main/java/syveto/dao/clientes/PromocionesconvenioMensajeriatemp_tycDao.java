/*
 * Reads and writes rows of the clientes.promocionesconvenioMensajeriatemp_tyc table through the
 * GenericDao contract; each row is identified by the four columns idconvenio, versionconv,
 * idpromocion and idpersonalmod. Every statement-running method opens its own connection from the
 * injected Persistencia for the configured server, binds values through PreparedParams, and closes
 * the result set, statement and connection in its finally block. Before executing, each of these
 * methods except getCurrentDate stores the parameter-filled SQL in lastQuery, so a failure can be
 * logged with it. After a successful edit, lastQuery holds a statement with only the changed
 * columns instead. Plain queries map rows with getEntityFromRS, while join queries use
 * getMapFromRS, which hands each further join to a DAO taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.PromocionesconvenioMensajeriatemp_tyc;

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

public class PromocionesconvenioMensajeriatemp_tycDao implements GenericDao<PromocionesconvenioMensajeriatemp_tyc>{

    /**
     * Supplies a fresh connection on every call; the DAO never keeps a connection between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent call on this instance with its parameter values filled
     * in. It is used for error logs and is exposed through getLastQuery.
     */
    protected String lastQuery = "";
    /**
     * Instance-wide switch read by create on every call, so once set it affects all later inserts
     * made through this DAO.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionesconvenioMensajeriatemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocionesconvenioMensajeriatemp_tyc";
    /**
     * The same four-column key condition is used by DELETE and by the WHERE part of UPDATE, so all
     * three statements identify exactly one row in the same way.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocionesconvenioMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ? ";
    /**
     * Has no column list, so the 24 placeholders bind by position to the table's column order, and
     * create must set values in that exact order.
     */
    private static final String INSERT = "INSERT INTO clientes.promocionesconvenioMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.promocionesconvenioMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocionesconvenioMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ? ";
    /**
     * Sets the 20 non-key columns first and puts the four key columns last in the WHERE clause.
     * Because the key columns are only used to find the row, edit can never change them.
     */
    private static final String UPDATE = "UPDATE clientes.promocionesconvenioMensajeriatemp_tyc SET idcategoria = ?, idempaque = ?, contiene = ?, tipopromocionconv = ?, minimopiezas = ?, maximopiezas = ?, minimopeso = ?, maximopeso = ?, idtipounidad = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, tiporecorrido = ?, esquimico = ?, aplicaempaques = ?, idpromocionreemplazo = ?, observaciones = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ?";
    
    /**
     * Built by the Guice injector, which supplies the persistence helper and the server name bound
     * under "Server13".
     */
    @Inject
    public PromocionesconvenioMensajeriatemp_tycDao(Persistencia persistencia , @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
        // Starts with the plain INSERT; callers opt into INSERT IGNORE through setIGNORE.
        this.IGNORE = false;
    }

    /**
     * Returns the text recorded by the last call on this instance, or an empty string if that call
     * failed before it recorded anything.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from all 24 fields of the model and returns the affected-row count
     * from executeUpdate, not a generated key. For example, a normal insert returns 1, and an
     * INSERT IGNORE that skips a duplicate key returns 0.
     */
    @Override

    public long create(PromocionesconvenioMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Opened before the try block so that the finally block can always close it.
        Connection conn = persistencia.connect(server);
        try{            
            // The IGNORE flag is read again when lastQuery is built, so the logged text matches
            // the statement that was prepared.
            ps = conn.prepareStatement(IGNORE ? INSERT_IGNORE : INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcategoria());
            pp.setInt(i++, o.getIdempaque());
            pp.setString(i++, o.getContiene());
            pp.setInt(i++, o.getTipopromocionconv());
            pp.setInt(i++, o.getMinimopiezas());
            pp.setInt(i++, o.getMaximopiezas());
            pp.setDouble(i++, o.getMinimopeso());
            pp.setDouble(i++, o.getMaximopeso());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Turns the model's java.util.Date into java.sql.Date or java.sql.Time through its
            // epoch milliseconds; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getTiporecorrido());
            pp.setInt(i++, o.getEsquimico());
            pp.setInt(i++, o.getAplicaempaques());
            pp.setInt(i++, o.getIdpromocionreemplazo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // Recorded before execution so that a failing insert is logged together with its
            // filled-in SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(IGNORE ? INSERT_IGNORE : INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A result of -1 means the insert failed; 0 and higher are row counts.
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * Updates the non-key columns of the row that matches obj's four keys. It returns the
     * affected-row count, or -1 when no such row exists or the update fails.
     */
    @Override
    public int edit(PromocionesconvenioMensajeriatemp_tyc obj) {
        lastQuery = "";
        
        // Fetching the stored row first serves two purposes: it stops the update when the row is
        // missing, and it gives a baseline for the diff written to lastQuery. This call also
        // overwrites lastQuery with the SELECT.
        PromocionesconvenioMensajeriatemp_tyc original = find(obj);
        if(original != null){
            PromocionesconvenioMensajeriatemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{            
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);      
                int i = 1;
                // The binding order must follow the SET list of UPDATE exactly, column by column;
                // a swap would silently write values into the wrong columns.
                pp.setInt(i++, o.getIdcategoria());
                pp.setInt(i++, o.getIdempaque());
                pp.setString(i++, o.getContiene());
                pp.setInt(i++, o.getTipopromocionconv());
                pp.setInt(i++, o.getMinimopiezas());
                pp.setInt(i++, o.getMaximopiezas());
                pp.setDouble(i++, o.getMinimopeso());
                pp.setDouble(i++, o.getMaximopeso());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTiporecorrido());
                pp.setInt(i++, o.getEsquimico());
                pp.setInt(i++, o.getAplicaempaques());
                pp.setInt(i++, o.getIdpromocionreemplazo());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                // The key values come after the 20 SET values because the WHERE placeholders are
                // at positions 21 to 24.
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more whenever it succeeds, so a
                // successful run always replaces the full UPDATE text with the diff from
                // getShortUpdate. That diff is an empty string if no column changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }    
        }
        // Reached only when find returned null, meaning the row is missing or the lookup failed.
        // Nothing is updated in that case.
        return -1;
    }

    /**
     * Deletes by the four key fields only; every other field of o is ignored. It returns 0 when no
     * row matches, 1 when one row is deleted, and -1 on failure.
     */
    @Override
    public int remove(PromocionesconvenioMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the four key fields of o and returns a newly built model, or null when
     * no row matches or the query fails.
     */
    @Override
    public PromocionesconvenioMensajeriatemp_tyc find(PromocionesconvenioMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                // The argument only supplies key values; the caller's object is left unchanged,
                // and the returned object is a new one read from the first row.
                o = getEntityFromRS(rs);
                return o;
            }
            else
                return null;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query text produced by the JoinBuilder, optionally filtered by criteria. It
     * returns one ModelMap per row that holds a model for each join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder means there is no SQL to run, so an empty list is returned without
        // opening a connection.
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it must carry its own leading keyword or space if
                // it is not empty.
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null){
                    // Values bind in list order, so they must line up with the placeholders in
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() +  cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Each row gets a fresh iterator over the joins, starting at the first join with
                // index 1 and no current join. That way every row is split into models in the same
                // way.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failure returns null, which differs from the empty list returned for a null
            // JoinBuilder, so callers have to handle both.
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Selects all columns of this table, filtered by the optional criteria, and maps each row with
     * getEntityFromRS. It returns null on an SQL error.
     */
    @Override
    public List<PromocionesconvenioMensajeriatemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        PromocionesconvenioMensajeriatemp_tyc o  = null;
        List<PromocionesconvenioMensajeriatemp_tyc> list = new ArrayList<PromocionesconvenioMensajeriatemp_tyc>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{            
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                // Uses the same WHERE rule as the join variant: " WHERE " is added only when there
                // are values to bind.
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row fetched here is added to the list.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row of the table without any filter.
     */
    @Override
    public List<PromocionesconvenioMensajeriatemp_tyc> findAll(){
        return findBy(null);
    }

    /**
     * Runs a count query, optionally filtered, and reads the first column of the first row. It
     * returns 0 if the query yields no row and -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{            
            // The query string is used exactly as given, so it must be a full SELECT whose first
            // column is the count.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query +  cb.getPreparedCriteria();
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts the rows of this table that match the criteria, using the built-in COUNT(*) query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp, so the result follows the server's clock
     * and not the JVM's. It returns null if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            // getTimestamp returns a java.sql.Timestamp, which is a subclass of java.util.Date, so
            // it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Builds a model from the current row using plain column names, so it only fits result sets
     * whose columns are not qualified by a join alias. It returns null only for a null result set.
     */
    @Override
    public PromocionesconvenioMensajeriatemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        PromocionesconvenioMensajeriatemp_tyc o  = null;
        if(rs != null){
            o = new PromocionesconvenioMensajeriatemp_tyc();
            // Under JDBC, getInt and getDouble give 0 for SQL NULL, so a NULL numeric column
            // cannot be told apart from a stored 0.
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setContiene(rs.getString("contiene"));
            o.setTipopromocionconv(rs.getInt("tipopromocionconv"));
            o.setMinimopiezas(rs.getInt("minimopiezas"));
            o.setMaximopiezas(rs.getInt("maximopiezas"));
            o.setMinimopeso(rs.getDouble("minimopeso"));
            o.setMaximopeso(rs.getDouble("maximopeso"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            // Date and time columns, by contrast, stay null when the column is NULL.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTiporecorrido(rs.getInt("tiporecorrido"));
            o.setEsquimico(rs.getInt("esquimico"));
            o.setAplicaempaques(rs.getInt("aplicaempaques"));
            o.setIdpromocionreemplazo(rs.getInt("idpromocionreemplazo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        else
            return null;
    }

    /**
     * Reads this table's columns under one join alias and then hands the remaining joins to the
     * next DAO in the chain. It returns a ModelMap holding every model built along that chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        PromocionesconvenioMensajeriatemp_tyc o  = null;
        if(rs != null && join != null){
            String alias = null;
            // On the first call, actual is null, so the alias comes from the next join in the
            // shared iterator. Deeper calls receive their Join directly from the caller that
            // already consumed it.
            if(actual != null)
                alias = actual.getAlias();
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new PromocionesconvenioMensajeriatemp_tyc();
            // Columns are looked up by label in the form alias.column, so the join query must
            // expose its columns under those alias-qualified names.
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index counts the 24 columns this table consumes; it is not used for reading here and
            // only tells the next DAO where its columns begin. For example, starting at 1 it
            // reaches 25 before the handoff.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
            index++;
            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            o.setTipopromocionconv(rs.getInt(alias + ".tipopromocionconv"));
            index++;
            o.setMinimopiezas(rs.getInt(alias + ".minimopiezas"));
            index++;
            o.setMaximopiezas(rs.getInt(alias + ".maximopiezas"));
            index++;
            o.setMinimopeso(rs.getDouble(alias + ".minimopeso"));
            index++;
            o.setMaximopeso(rs.getDouble(alias + ".maximopeso"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTiporecorrido(rs.getInt(alias + ".tiporecorrido"));
            index++;
            o.setEsquimico(rs.getInt(alias + ".esquimico"));
            index++;
            o.setAplicaempaques(rs.getInt(alias + ".aplicaempaques"));
            index++;
            o.setIdpromocionreemplazo(rs.getInt(alias + ".idpromocionreemplazo"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The iterator is shared across the recursion, so each join is consumed exactly once,
            // in JoinBuilder order, by whichever DAO reaches it first.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created by the injector from the join's DAO class, so it
                // receives its own injected persistence and server settings.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // Only the DAO that handles the last join creates the map; every earlier DAO adds
                // its model to that same map as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins that share an alias would overwrite each
            // other in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a filled-in UPDATE that names only the columns whose values differ between the stored
     * row and the edited object. It is used only to record what edit changed.
     */
    private String getShortUpdate(PromocionesconvenioMensajeriatemp_tyc before, PromocionesconvenioMensajeriatemp_tyc after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.promocionesconvenioMensajeriatemp_tyc SET ";
        // original was fetched by these same four key values, so the key comparisons here normally
        // find no difference.
        if(before.getIdconvenio()!= after.getIdconvenio()){
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if(before.getVersionconv()!= after.getVersionconv()){
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if(before.getIdpromocion()!= after.getIdpromocion()){
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if(before.getIdcategoria()!= after.getIdcategoria()){
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        if(before.getIdempaque()!= after.getIdempaque()){
            temp += "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        // Text columns are compared by content instead of by reference.
        if(!before.getContiene().equals(after.getContiene())){
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }
        if(before.getTipopromocionconv()!= after.getTipopromocionconv()){
            temp += "tipopromocionconv = ?, ";
            lista.add(after.getTipopromocionconv());
        }
        if(before.getMinimopiezas()!= after.getMinimopiezas()){
            temp += "minimopiezas = ?, ";
            lista.add(after.getMinimopiezas());
        }
        if(before.getMaximopiezas()!= after.getMaximopiezas()){
            temp += "maximopiezas = ?, ";
            lista.add(after.getMaximopiezas());
        }
        // Doubles are compared exactly with !=, so even a tiny difference such as 1.0 versus
        // 1.0000001 counts as a change.
        if(before.getMinimopeso()!= after.getMinimopeso()){
            temp += "minimopeso = ?, ";
            lista.add(after.getMinimopeso());
        }
        if(before.getMaximopeso()!= after.getMaximopeso()){
            temp += "maximopeso = ?, ";
            lista.add(after.getMaximopeso());
        }
        if(before.getIdtipounidad()!= after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null stored date that differs from the new one, including
        // a new value of null. The else-if branch catches the case where the stored date is null
        // and the new one is not. When both are null, the references are equal and nothing is
        // added.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getTiporecorrido()!= after.getTiporecorrido()){
            temp += "tiporecorrido = ?, ";
            lista.add(after.getTiporecorrido());
        }
        if(before.getEsquimico()!= after.getEsquimico()){
            temp += "esquimico = ?, ";
            lista.add(after.getEsquimico());
        }
        if(before.getAplicaempaques()!= after.getAplicaempaques()){
            temp += "aplicaempaques = ?, ";
            lista.add(after.getAplicaempaques());
        }
        if(before.getIdpromocionreemplazo()!= after.getIdpromocionreemplazo()){
            temp += "idpromocionreemplazo = ?, ";
            lista.add(after.getIdpromocionreemplazo());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonalmod()!= after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha()!= after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora()!= after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If the prefix is unchanged, no column differed and there is nothing to record.
        if(!temp.equals("UPDATE clientes.promocionesconvenioMensajeriatemp_tyc SET ")){
            // Drops the trailing ", " left by the last SET clause. For example, "SET estatus = ?,
            // " becomes "SET estatus = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ?";
            // The key values are appended last so they fill the WHERE placeholders that follow the
            // SET values.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed; edit then stores this empty text in lastQuery.
        return "";
    }

    /**
     * Tells whether create currently uses INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Switches create between INSERT and INSERT IGNORE for all later calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
