/*
 * Reads and writes rows of the monitoreo.catalogo_transbordos table over JDBC and maps them to
 * Catalogo_transbordos objects. Each public operation opens its own connection for the injected
 * server name, binds parameters, and stores a readable copy of the SQL in lastQuery before running
 * it. Result set, statement and connection are closed in finally blocks. SQL errors are logged
 * with lastQuery and reported as -1 or null instead of being thrown. edit calls find before
 * updating, and the join query builds one ModelMap per row by chaining getMapFromRS through other
 * DAOs taken from the injector.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Catalogo_transbordos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * All methods share the lastQuery field, which every call except getCurrentDate overwrites.
 * getLastQuery therefore describes only the latest operation run on this instance.
 */
public class Catalogo_transbordosDao implements GenericDao<Catalogo_transbordos>{

    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every operation; injected under the Guice name
     * "Server13".
     */
    protected String server;
    /**
     * Set to "" at the start of an operation, then replaced once parameters are bound, so a
     * failure during binding leaves it empty in the log.
     */
    protected String lastQuery = "";

    @Inject
    public Catalogo_transbordosDao(final Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one. Otherwise it returns the affected row
     * count from executeUpdate, and -1 on SQLException.
     */
    public long create(Catalogo_transbordos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement( INSERT, Statement.RETURN_GENERATED_KEYS );
            final PreparedParams pp = new PreparedParams( ps );
            // The bind order (nombre, estatus, idpersonal, fechamod, horamod) must match the five
            // placeholders in INSERT that follow the null id.
            int i = 1;
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Converts java.util.Date values to JDBC types through their millisecond value and
            // keeps null as SQL NULL. The same conversion is used for horamod.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the update count, for example 1, and is replaced only if
            // getGeneratedKeys returns a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
                key = rs.getLong(1);
            return key;
        } catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }  

    /**
     * Looks up the stored row by id first. If that lookup finds nothing or fails, the method
     * returns -1 without running the UPDATE. The row it finds is then compared with obj to build
     * the logged diff.
     */
    public int edit(Catalogo_transbordos obj) {
        this.lastQuery = "";
        final Catalogo_transbordos original = this.find(obj);
        if(original != null){
            final Catalogo_transbordos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement( UPDATE );
                final PreparedParams pp = new PreparedParams( ps );
                int i = 1;
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound as the sixth parameter, matching the WHERE placeholder that
                // closes UPDATE.
                pp.setInt(i++,o.getIdcatalogo_transbordos());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so after any successful update
                // lastQuery becomes the changed-columns statement, or "" when nothing differed.
                if(key >= 0)
                    this.lastQuery = this.getShortUpdate(original, o);
                return key;
            } catch( final SQLException ex ) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            } finally {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        }
        return -1;
    }

    /**
     * Only the id of the argument is used. Returns the number of rows deleted (0 when the id is
     * absent), or -1 on SQLException.
     */
    public int remove(final Catalogo_transbordos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement( DELETE );
            final PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setInt(i++,o.getIdcatalogo_transbordos());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            final int key = ps.executeUpdate();
            return key;
        } catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }  

    /**
     * Only the id of the argument is read. The argument is not filled in; a new object built from
     * the row is returned, or null when no row matches or the query fails.
     */
    public Catalogo_transbordos find(Catalogo_transbordos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            final PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setInt(i++,o.getIdcatalogo_transbordos());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if( !rs.next() ) 
                return null;
            o = this.getEntityFromRS(rs);
            return o;
        } catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    /**
     * Returns an empty list without touching the database when jb is null, and null on any
     * exception. This includes reflection errors and the missing-dao RuntimeException raised while
     * mapping joins.
     */
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            // With no criteria the join SQL runs as is. With bound values, " WHERE " is inserted
            // before the criteria. Otherwise the criteria text is appended directly, so it must
            // carry its own leading space and keyword.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria()); 
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so their order must
                    // follow the ? markers in getPreparedCriteria.
                    for (final Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());

                }
                else
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            while( rs.next() ) {
                // Each row gets a fresh iterator over the join list, so the chain of DAOs restarts
                // from the first join for every row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add( mm );
            }
            return list;
        } catch( final Exception ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    /**
     * Uses the same SQL composition rules as the join variant, applied to FIND_BY_BASE. A null cb
     * selects every row. Returns null on SQLException, so callers must tell null apart from an
     * empty result.
     */
    public List<Catalogo_transbordos> findBy(final CriteriaBuilder cb) {
        this.lastQuery = "";
        Catalogo_transbordos o = null;
        final List<Catalogo_transbordos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (final Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());

                }
                else
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while( rs.next() ) {
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add( o );
            }
            return list;
        } catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    /**
     * Passes null criteria, so the plain FIND_BY_BASE query runs.
     */
    public List<Catalogo_transbordos> findAll() {
    	return this.findBy(null);
    }

    /**
     * query is the base count statement, and criteria are attached the same way as in findBy.
     * Returns the first column of the first row, 0 when no row comes back, and -1 on SQLException.
     */
    public int getCount(final CriteriaBuilder cb, final String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query+cb.getPreparedCriteria()); 
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (final Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());

                }
                else
                    this.lastQuery = query+cb.getPreparedCriteria();
            }
            else
                this.lastQuery = query;
            rs = ps.executeQuery();
            if( rs.next()) 
                rows = rs.getInt(1);
            return rows;
        } catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    /**
     * Counts against this table with the default COUNT(*) statement.
     */
    public int getCount(final CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Returns the database server's clock rather than the JVM's, or null on failure. It leaves
     * lastQuery unchanged and logs the literal SQL instead.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) 
                return null;
            final java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch( final SQLException ex ) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column name, so the caller must already have advanced the
     * cursor. Unqualified labels suit single-table results such as FIND_BY_BASE.
     */
    public Catalogo_transbordos getEntityFromRS(final ResultSet rs) throws SQLException {
        Catalogo_transbordos o = null;
        if(rs != null){
            o = new Catalogo_transbordos();
            o.setIdcatalogo_transbordos(rs.getInt("idcatalogo_transbordos"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Works as one link in a chain. The alias comes from actual when a previous DAO passes it,
     * otherwise from the next join in the iterator. Columns are read by the label alias.column. If
     * joins remain, the next join's DAO continues the chain with the same iterator. The last link
     * creates an empty ModelMap, and each link then adds its own object under its alias as the
     * recursion unwinds. Example: with joins [t, p], this DAO reads t.*, p's DAO reads p.* and
     * creates the map, then t is added.
     */
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_transbordos o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
            if(join.hasNext()){
                final Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_transbordos();
            o.setIdcatalogo_transbordos(rs.getInt(alias+".idcatalogo_transbordos"));
            // index grows by one per column read, six in total, and is passed to the next DAO. The
            // values here are read by label, not by position.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if(join.hasNext()){
                final Join j = join.next();
                // Every join after the first must name a DAO class, because that class is fetched
                // from the injector to map its columns.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                final GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    } 

    /**
     * Builds the text logged after edit and never executes it. It lists only columns whose values
     * differ and returns "" when none do. nombre in before must be non-null, since equals is
     * called on it.
     */
    private String getShortUpdate(final Catalogo_transbordos before,final Catalogo_transbordos after) throws SQLException{
        final ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.catalogo_transbordos SET ";
        // edit looks up the original by after's id, so this branch fires only if find returned a
        // row with a different id.
        if(before.getIdcatalogo_transbordos() != after.getIdcatalogo_transbordos()){
            temp += "idcatalogo_transbordos = ?, ";
            lista.add(after.getIdcatalogo_transbordos());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before value that differs from after. The else
        // branch catches before null with after non-null. Two nulls count as unchanged. horamod
        // below follows the same rule.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else
        if((before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else
        if((before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Something was appended, so the trailing ", " (two characters) is cut and the id is added
        // as the final value. Example: only estatus changes from 1 to 0, giving "UPDATE
        // monitoreo.catalogo_transbordos SET estatus = ? WHERE idcatalogo_transbordos = ?" with
        // values [0, id].
        if(!temp.equals("UPDATE monitoreo.catalogo_transbordos SET ")){
            temp = temp.substring(0, temp.length()-2)+" WHERE idcatalogo_transbordos = ?";
            lista.add(after.getIdcatalogo_transbordos());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }

    /**
     * Base for getCount(cb). Criteria are appended to it as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.catalogo_transbordos"; 
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.catalogo_transbordos";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.catalogo_transbordos WHERE idcatalogo_transbordos = ? ";
    /**
     * Positional INSERT that depends on the table's column order. The id column comes first and
     * receives null so the database generates the key read back in create.
     */
    private static final String INSERT = "INSERT INTO monitoreo.catalogo_transbordos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.catalogo_transbordos WHERE idcatalogo_transbordos = ? ";
    /**
     * Placeholder order must stay in step with the bind sequence in edit, with the id last.
     */
    private static final String UPDATE = "UPDATE monitoreo.catalogo_transbordos SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_transbordos = ?";

}
