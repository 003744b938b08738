/*
 * Reads and writes rows of the clientes.clientesconveniotemp_tyc table: insert, update, delete,
 * lookup by a five-column key, criteria searches with or without joins, row counts and the
 * database's current timestamp. Each method that runs SQL opens its own connection from the
 * injected Persistencia for the configured server, binds values through PreparedParams and closes
 * everything in a finally block, so no connection outlives a call. Most of these methods first
 * store a readable copy of the SQL with its values in lastQuery, which getLastQuery returns and
 * the error log uses. Failures are logged and reported as -1 or null instead of being thrown. Rows
 * become entities through getEntityFromRS, or ModelMaps through getMapFromRS when the query has
 * joins.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientesconveniotemp_tyc;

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

public class Clientesconveniotemp_tycDao implements GenericDao<Clientesconveniotemp_tyc>{

    /**
     * Supplies a new connection for every call; the connection is closed again before the method
     * returns.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to every connect call; its value comes from the binding named "Server13".
     */
    protected String server;
    /**
     * SQL of the latest call on this instance with its values filled in by DBUtils; most methods
     * reset it to "" before doing anything else.
     */
    protected String lastQuery;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientesconveniotemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientesconveniotemp_tyc";
    /**
     * The five key columns; estatus, fecha and hora are not part of the key, and the order of the
     * placeholders must match the binding order in find and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clientesconveniotemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? AND idpersonalmod = ? ";
    /**
     * Without a column list the eight values fill the table's columns in table order, so the
     * binding order in create must match the table's column layout.
     */
    private static final String INSERT = "INSERT INTO clientes.clientesconveniotemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.clientesconveniotemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? AND idpersonalmod = ? ";
    /**
     * Only estatus, fecha and hora are changed; the key columns appear only in the WHERE clause,
     * so edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE clientes.clientesconveniotemp_tyc SET estatus = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? AND idpersonalmod = ?";

    /**
     * Built by Guice; lastQuery starts empty so getLastQuery never returns null.
     */
    @Inject
    public Clientesconveniotemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Clientesconveniotemp_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalmod());
            // A date is converted to java.sql.Date through its millisecond value; a null fecha or
            // hora is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // Stored before execution so that a failing insert is logged together with its full
            // statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Clientesconveniotemp_tyc obj) {
        this.lastQuery = "";
        Clientesconveniotemp_tyc original = find(obj);
        if(original != null){
            Clientesconveniotemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdpersonalmod());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // On success lastQuery is replaced by the output of getShortUpdate, which names
                // only the columns whose values differ from the stored row and is "" when nothing
                // differs.
                int key = ps.executeUpdate();
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Clientesconveniotemp_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdpersonalmod());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clientesconveniotemp_tyc find(Clientesconveniotemp_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdpersonalmod());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // Criteria without bound values are appended exactly as given; only when values
                // exist is " WHERE " placed between the base query and the criteria text.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so the list must follow
                    // the order of the placeholders in the criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // always belongs to this table and column counting restarts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clientesconveniotemp_tyc> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Clientesconveniotemp_tyc o = null;
        List<Clientesconveniotemp_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clientesconveniotemp_tyc> findAll() {
        // Returns the whole table, or null if the query fails.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, optionally filtered by the criteria.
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
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clientesconveniotemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Clientesconveniotemp_tyc o = null;
        if(rs != null){
            o = new Clientesconveniotemp_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesconveniotemp_tyc o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientesconveniotemp_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class stops the mapping; inside findBy this exception is
                // caught and the query returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
     * Builds only text for lastQuery and never runs it. Each differing field adds a "column = ?"
     * part carrying the new value, the WHERE clause uses the key of after, and "" is returned when
     * no field differs.
     */
    private String getShortUpdate(Clientesconveniotemp_tyc before, Clientesconveniotemp_tyc after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.clientesconveniotemp_tyc SET ";
        if(before.getIdconvenio() != after.getIdconvenio()){
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if(before.getVersionconv() != after.getVersionconv()){
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null replaced by a date. Example: before null and after
        // set skips the first branch and matches the second, while both null matches neither.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch comparison as fecha, so both null counts as unchanged.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(!temp.equals("UPDATE clientes.clientesconveniotemp_tyc SET ")){
            // Removes the trailing ", " left after the last SET part.
            temp = temp.substring(0, temp.length() - 2);
            // Key values are added after the SET values so their order matches the placeholders of
            // this WHERE clause.
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? AND idpersonalmod = ?";
            // IDs
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficinacliente());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
