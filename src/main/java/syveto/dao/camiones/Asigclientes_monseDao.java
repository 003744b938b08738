/*
 * JDBC data access for the camiones.asigclientes_monse table: inserting, updating, deleting,
 * reading by key, filtered listing, counting, and mapping rows into entities or into join-aware
 * model maps. Each public operation opens its own connection through persistencia with the
 * injected server key, binds values through prepared statements, and closes the result set,
 * statement and connection in a finally block. Most operations first clear lastQuery and then
 * store a rendered copy of the SQL, so the last call's text can be read and is passed to the
 * logger on failure. SQL errors are logged and turned into sentinel returns (-1 or null) rather
 * than rethrown. edit depends on find and getShortUpdate, and join queries chain across DAOs
 * through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Asigclientes_monse;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Asigclientes_monseDao implements GenericDao<Asigclientes_monse> {

    /**
     * Source of connections; connect is called once per operation with the server key below.
     */
    protected Persistencia persistencia;
    /**
     * Connection key passed to persistencia.connect on every call; injected from the "Server13"
     * binding.
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation on this instance; shared by every method, so concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.asigclientes_monse";
    private static final String FIND_BY_BASE =  "SELECT * FROM camiones.asigclientes_monse";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.asigclientes_monse WHERE idasignacion = ? ";
    /**
     * Nine placeholders follow a literal null in the first column; create binds them in column
     * order and reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO camiones.asigclientes_monse VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.asigclientes_monse WHERE idasignacion = ? ";
    /**
     * Placeholder order here must match the binding order in edit, with idasignacion as the tenth
     * parameter; getShortUpdate reuses the WHERE part of this string.
     */
    private static final String UPDATE = "UPDATE camiones.asigclientes_monse SET idsupervisor = ?, idcliente = ?, idoficinacliente = ?, estatus = ?, fecha_asig = ?, hora_asig = ?, fecha_desasig = ?, hora_desasig = ?, idpersonal = ? WHERE idasignacion = ?";

    @Inject
    public Asigclientes_monseDao(
        Persistencia persistencia,
        @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns whatever the latest operation stored: an empty string after a reset, the rendered
     * statement, or edit's shortened diff.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Asigclientes_monse o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new row's
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsupervisor());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date/Time by copying their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFecha_asig() != null ? new Date(o.getFecha_asig().getTime()) : null);
            pp.setTime(i++, o.getHora_asig() != null ? new Time(o.getHora_asig().getTime()) : null);
            pp.setDate(i++, o.getFecha_desasig() != null ? new Date(o.getFecha_desasig().getTime()) : null);
            pp.setTime(i++, o.getHora_desasig() != null ? new Time(o.getHora_desasig().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. For example, a one-row insert that yields key 57 returns 57, and
            // if no key row comes back it returns the count 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
            // -1 is the failure sentinel, distinct from any generated key or row count.
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Asigclientes_monse obj) {
        this.lastQuery = "";
        // Loads the stored row by obj's idasignacion; the stored copy is the before state for
        // getShortUpdate, and when no row is found (or the lookup fails) the update is skipped and
        // -1 is returned.
        Asigclientes_monse original = this.find(obj);  
        if (original != null) {
            Asigclientes_monse o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsupervisor());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha_asig() != null ? new Date(o.getFecha_asig().getTime()) : null);
                pp.setTime(i++, o.getHora_asig() != null ? new Time(o.getHora_asig().getTime()) : null);
                pp.setDate(i++, o.getFecha_desasig() != null ? new Date(o.getFecha_desasig().getTime()) : null);
                pp.setTime(i++, o.getHora_desasig() != null ? new Time(o.getHora_desasig().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // The key goes last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdasignacion());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After execution, lastQuery is replaced by a statement listing only the columns
                // that differ from the stored row, or by an empty string when none differ.
                if( key >= 0){
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                // Returns the affected-row count from executeUpdate.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                    this.getClass(),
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

    @Override
    public int remove(Asigclientes_monse o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idasignacion is read from the argument; every other field is ignored.
            pp.setInt(i++, o.getIdasignacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Affected-row count: 0 when no row has that key, -1 on SQL failure.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
                Level.SEVERE,
                ex,
                this.lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }      
    }

    @Override
    public Asigclientes_monse find(Asigclientes_monse o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup uses only the argument's idasignacion; the argument itself is not filled
            // in, and a new entity is returned.
            pp.setInt(i++, o.getIdasignacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // null means no matching row; the catch block also returns null, so callers cannot
                // tell the two apart from the return value.
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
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


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned.
        if( jb == null )
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Three SQL shapes: no criteria runs the join query alone; criteria with bound values
            // are added after " WHERE "; criteria with a null or empty value list are appended
            // directly, so their text must carry its own leading keyword or spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join, so
                // mapping always starts from the first join. Rows for which mapping returns null
                // are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if( mm != null )
                    list.add(mm);
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(
                this.getClass(),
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


    @Override
    public List<Asigclientes_monse> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Asigclientes_monse o = null;
        List<Asigclientes_monse> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Same three-way SQL construction as the join variant, built on the plain SELECT of
            // this table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads the current row only; rs.next() in the loop condition
                // advances the cursor.
                o = getEntityFromRS(rs);
                if( o != null )
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
            // null on failure, while a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    @Override
    public List<Asigclientes_monse> findAll() {
        // No criteria, so every row of the table is returned, or null on SQL failure.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }            
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads only the first column of the first row; with no row the result stays 0,
                // and SQL failure returns -1.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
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
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the fixed COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts all rows of the table.
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the local clock; it neither
     * resets nor sets lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                this.getClass(),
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
    
    @Override
    public Asigclientes_monse getEntityFromRS(ResultSet rs) throws SQLException{
        Asigclientes_monse o = null;
        if( rs == null )
            return null;
        o = new Asigclientes_monse();
        o.setIdasignacion(rs.getInt("idasignacion"));
        o.setIdsupervisor(rs.getInt("idsupervisor"));
        o.setIdcliente(rs.getInt("idcliente"));
        o.setIdoficinacliente(rs.getString("idoficinacliente"));
        o.setEstatus(rs.getInt("estatus"));
        o.setFecha_asig(rs.getDate("fecha_asig"));
        o.setHora_asig(rs.getTime("hora_asig"));
        o.setFecha_desasig(rs.getDate("fecha_desasig"));
        o.setHora_desasig(rs.getTime("hora_desasig"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asigclientes_monse o = null;
        if( rs == null || join == null)
            return null;
        String alias = null;
        if( actual != null){
            alias = actual.getAlias();
        }else if( join.hasNext() ){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Asigclientes_monse();
        o.setIdasignacion(rs.getInt(alias+".idasignacion"));
        // index is advanced once per column read (ten in total) and passed on, so a call starting
        // at 1 hands 11 to the next DAO. Reads here use labels, not index.
        index++;
        o.setIdsupervisor(rs.getInt(alias+".idsupervisor"));
        index++;
        o.setIdcliente(rs.getInt(alias+".idcliente"));
        index++;
        o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
        index++;
        o.setEstatus(rs.getInt(alias+".estatus"));
        index++;
        o.setFecha_asig(rs.getDate(alias+".fecha_asig"));
        index++;
        o.setHora_asig(rs.getTime(alias+".hora_asig"));
        index++;
        o.setFecha_desasig(rs.getDate(alias+".fecha_desasig"));
        index++;
        o.setHora_desasig(rs.getTime(alias+".hora_desasig"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        // Recursion: when joins remain, the next join's DAO class is fetched from the injector and
        // maps its own columns from the same row, consuming further joins from the shared
        // iterator. The last DAO in the chain creates the ModelMap, and each DAO adds its model on
        // the way back.
        if( join.hasNext() ){
            Join j = join.next();
            // A join with no DAO class cannot be mapped, so the chain stops with an unchecked
            // exception.
            if(  j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS( rs, index, join, j);
        }else{
            mc = new ModelMap(new HashMap());
        }
        // Models are stored under their join alias, so each alias in the JoinBuilder keys one
        // entity per row.
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the fields that differ between before and after, used for
     * logging in edit. For example, if only estatus changes from 1 to 2, the result sets estatus
     * alone, with the id in the WHERE clause.
     */
    private String getShortUpdate( Asigclientes_monse before, Asigclientes_monse after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.asigclientes_monse SET ";
        // edit loads before by after's idasignacion, so when a row is found the keys normally
        // match and this branch does not add the key column.
        if( before.getIdasignacion() != after.getIdasignacion() ){
            temp = temp + "idasignacion = ?, ";
            lista.add(after.getIdasignacion());
        }
        if( before.getIdsupervisor()!= after.getIdsupervisor() ){
            temp = temp + "idsupervisor = ?, ";
            lista.add(after.getIdsupervisor());
        }
        if( before.getIdcliente()!= after.getIdcliente() ){
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // Calls equals on the stored value, so before.getIdoficinacliente() must be non-null here.
        if( !before.getIdoficinacliente().equals(after.getIdoficinacliente()) ){
            temp = temp + "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if( before.getEstatus()!= after.getEstatus() ){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // A date/time field counts as changed if before is non-null and not equal to after, or if
        // the references differ and exactly one side is null. null to null is unchanged, and null
        // to a value is changed through the second clause.
        if( before.getFecha_asig()!= null && !before.getFecha_asig().equals(after.getFecha_asig()) ||before.getFecha_asig() != after.getFecha_asig() &&( before.getFecha_asig() == null || after.getFecha_asig() == null)){
            temp = temp + "fecha_asig = ?, ";
            lista.add(after.getFecha_asig());
        }
        if( before.getHora_asig()!= null && !before.getHora_asig().equals(after.getHora_asig()) ||before.getHora_asig() != after.getHora_asig() &&( before.getHora_asig() == null || after.getHora_asig() == null)){
            temp = temp + "hora_asig = ?, ";
            lista.add(after.getHora_asig());
        }
        if( before.getFecha_desasig()!= null && !before.getFecha_desasig().equals(after.getFecha_desasig()) ||before.getFecha_desasig() != after.getFecha_desasig() &&( before.getFecha_desasig() == null || after.getFecha_desasig() == null)){
            temp = temp + "fecha_desasig = ?, ";
            lista.add(after.getFecha_desasig());
        }
        if( before.getHora_desasig()!= null && !before.getHora_desasig().equals(after.getHora_desasig()) ||before.getHora_desasig() != after.getHora_desasig() &&( before.getHora_desasig() == null || after.getHora_desasig() == null)){
            temp = temp + "hora_desasig = ?, ";
            lista.add(after.getHora_desasig());
        }
        if( before.getIdpersonal()!= after.getIdpersonal() ){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut, the WHERE
        // clause is copied from UPDATE, and the key is bound last to fill its placeholder.
        if( !temp.equals("UPDATE camiones.asigclientes_monse SET ") ){
            temp = temp.substring( 0, temp.length()-2);
            temp = temp+UPDATE.substring( UPDATE.indexOf(" WHERE "), UPDATE.length());
            lista.add(after.getIdasignacion());
        }else{
            // An empty string signals that no column differs.
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
