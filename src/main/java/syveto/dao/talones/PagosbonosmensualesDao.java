/*
 * Reads and writes rows of the talones.pagosbonosmensuales table, keyed by idoficina, and maps
 * each row to a Pagosbonosmensuales model. Every method that runs SQL takes its own connection
 * from persistencia for the injected server name, runs one statement and closes the statement,
 * result set and connection in finally. Most of those methods first clear lastQuery and then store
 * the SQL text with its parameters filled in, so the caller or the error log can see what ran. On
 * SQLException they log and return -1 or null instead of throwing. The join query builds a
 * ModelMap per row by chaining getMapFromRS through the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagosbonosmensuales;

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

public class PagosbonosmensualesDao implements syveto.core.GenericDao<Pagosbonosmensuales>{
    /**
     * Source of connections; each call to connect(server) gives a new connection that the calling
     * method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, filled by Guice from the binding named
     * "Server23".
     */
    protected String server;

    /**
     * Text of the SQL from the most recent call on this instance, with parameters filled in; all
     * calls share it, so read it right after the call you care about.
     */
    protected String lastQuery = "";

    /**
     * Guice builds this DAO with constructor injection, so the server name is fixed for the life
     * of the instance.
     */
    @Inject
    public PagosbonosmensualesDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    private static final String GET_COUNT  = "SELECT COUNT(*) FROM talones.pagosbonosmensuales";

    private static final String FIND_BY_BASE  = "SELECT * FROM talones.pagosbonosmensuales";

    private static final String FIND_BY_ID  = "SELECT * FROM talones.pagosbonosmensuales WHERE idoficina = ? ";

    /**
     * The seven placeholders follow the table's own column order, since no column list is given;
     * create binds them as idoficina, carga, descarga, limpieza, idpersonal, fechamod, horamod.
     */
    private static final String INSERT  = "INSERT INTO talones.pagosbonosmensuales VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE  = "DELETE FROM talones.pagosbonosmensuales WHERE idoficina = ? ";

    /**
     * idoficina is the seventh and last placeholder because it only appears in the WHERE clause;
     * edit binds it last to match.
     */
    private static final String UPDATE  = "UPDATE talones.pagosbonosmensuales SET carga = ?, descarga = ?, limpieza = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

    @Override
    public long create(Pagosbonosmensuales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());//idoficina
            pp.setDouble(i++, o.getCarga());//carga
            pp.setDouble(i++, o.getDescarga());//descarga
            pp.setDouble(i++, o.getLimpieza());//limpieza
            pp.setInt(i++, o.getIdpersonal());//idpersonal
            // Converts the model's date to java.sql.Date by its millisecond value; a null date is
            // sent as SQL NULL. The time column on the next line works the same way.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//fechamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//horamod
            // lastQuery is set before execution so a failing insert is logged with its full SQL
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Pagosbonosmensuales obj){
        lastQuery = "";
        Pagosbonosmensuales original = find(obj);
        if(original != null){
            Pagosbonosmensuales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getCarga());//carga
                pp.setDouble(i++, o.getDescarga());//descarga
                pp.setDouble(i++, o.getLimpieza());//limpieza
                pp.setInt(i++, o.getIdpersonal());//idpersonal
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//fechamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//horamod
                // The key goes last to fill the WHERE placeholder; idoficina itself is never
                // changed by this statement.
                pp.setString(i++, o.getIdoficina());//idoficina
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a shorter UPDATE that lists
                // only the changed columns. If nothing changed it becomes an empty string.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Pagosbonosmensuales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());//idoficina
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Pagosbonosmensuales find(Pagosbonosmensuales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs as is. When criteria have no values, the criteria
            // text is added with no WHERE. Otherwise " WHERE " is put between the join SQL and the
            // placeholder criteria.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the
                    // placeholders in cb.getPreparedCriteria().
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list and starts at column index 1, so
                // the chain restarts from the first join for every row.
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
    public List<Pagosbonosmensuales> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Pagosbonosmensuales o = null;
        List<Pagosbonosmensuales> list = new ArrayList<Pagosbonosmensuales>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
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
    public List<Pagosbonosmensuales> findAll(){
        // A null criteria makes findBy run the plain base SELECT, returning every row.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            // An empty result leaves rows at 0; -1 is returned only on SQLException.
            if (rs.next())
                rows = rs.getInt(1);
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

    @Override
    public int getCount(CriteriaBuilder cb){
        // For example, getCount() calls getCount(null), which calls getCount(null, GET_COUNT) and
        // runs the bare COUNT(*) over the whole table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Pagosbonosmensuales getEntityFromRS(ResultSet rs) throws SQLException{
        Pagosbonosmensuales o = null;
        if(rs != null){
            o = new Pagosbonosmensuales();
            o.setIdoficina(rs.getString("idoficina"));
            o.setCarga(rs.getDouble("carga"));
            o.setDescarga(rs.getDouble("descarga"));
            o.setLimpieza(rs.getDouble("limpieza"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagosbonosmensuales o;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Pagosbonosmensuales();
            // Columns are read by alias-qualified labels such as "alias.carga", so the join SQL
            // must select them under those labels.
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index is not used for reading here. It is moved forward once per column (seven in
            // all) so the next DAO in the chain gets the position after this table's columns.
            index++;
            o.setCarga(rs.getDouble(alias + ".carga"));
            index++;
            o.setDescarga(rs.getDouble(alias + ".descarga"));
            index++;
            o.setLimpieza(rs.getDouble(alias + ".limpieza"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If another join follows, the DAO class it names is created through the Guice
            // injector. That DAO fills and returns the map and goes on with the same iterator.
            // Example: joins [A, B]: this DAO reads A's columns, passes index 8 and join B on, B's
            // DAO builds the map, then A's model is added here.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao;
                    dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds UPDATE text naming only the columns whose values differ between the stored row and
     * the new object, with values filled in by DBUtils. It is used only for lastQuery, never
     * executed.
     */
    private String getShortUpdate(Pagosbonosmensuales before, Pagosbonosmensuales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.pagosbonosmensuales SET ";
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // carga, descarga, limpieza and idpersonal are compared with !=, so any difference in
        // value counts, however small.
        if(before.getCarga() != after.getCarga()){
            temp += "carga = ?, ";
            lista.add(after.getCarga());
        }
        if(before.getDescarga() != after.getDescarga()){
            temp += "descarga = ?, ";
            lista.add(after.getDescarga());
        }
        if(before.getLimpieza() != after.getLimpieza()){
            temp += "limpieza = ?, ";
            lista.add(after.getLimpieza());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old date that differs from the new one, including a
        // new null. The else branch catches an old null replaced by a value. Two nulls match and
        // add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else
            if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else
            if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        // If no column was added the text is still the bare prefix, and an empty string is
        // returned. Otherwise the trailing ", " is cut off. Example: only carga changed from 10.0
        // to 12.5 gives "UPDATE talones.pagosbonosmensuales SET carga = ? WHERE idoficina = ?"
        // with 12.5 and the key filled in.
        if(!temp.equals("UPDATE talones.pagosbonosmensuales SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
