/*
 * Reads and writes rows of bancos.totalaccess through JDBC and maps them to and from Totalaccess
 * objects and ModelMap join results. Every public operation opens its own connection from
 * persistencia for the injected server name, binds parameters in the order the SQL text expects,
 * runs one statement, and closes result set, statement and connection in a finally block. Each
 * call first resets lastQuery and then stores the rendered SQL there, so getLastQuery reports the
 * last statement this instance built. SQL failures are logged with that text and turned into
 * sentinel returns (-1 or null) rather than thrown.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Totalaccess;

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

public class TotalaccessDao implements GenericDao<Totalaccess>{
    /**
     * Connection source; connect(server) is called once per public method, and the connection is
     * closed at the end of that method.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, bound by Guice through the "Server13" qualifier.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, kept for logging and for callers via getLastQuery; it
     * is shared by all calls on this instance, so concurrent calls overwrite each other's text.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(CriteriaBuilder); criteria text is appended after it by the
     * general getCount.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.totalaccess";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.totalaccess";
    /**
     * The key is the pair idorden plus fecha; find, remove and the WHERE part of UPDATE all bind
     * those two in that order.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE +" WHERE idorden = ? AND fecha = ? ";
    /**
     * The INSERT names no columns, so the 21 placeholders are filled by position and create must
     * bind them in the table's column order.
     */
    private static final String INSERT = "INSERT INTO bancos.totalaccess VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.totalaccess WHERE idorden = ? AND fecha = ? ";
    /**
     * Holds 19 SET placeholders followed by the 2 key placeholders; edit binds the key last to
     * match this order.
     */
    private static final String UPDATE = "UPDATE bancos.totalaccess SET hora = ?, movimiento = ?, estatustotalaccess = ?, total = ?, numerotarjeta = ?, tipotarjeta = ?, emisor = ?, tarjetahabiente = ?, afiliacion = ?, autorizacion = ?, motivorechazo = ?, idsolicitud = ?, idoficina = ?, idpoliza = ?, fechaalta = ?, horaalta = ?, idpersonal = ?, idbanco = ?, fechaaplicacion = ? WHERE idorden = ? AND fecha = ?";
    
    /**
     * Guice supplies both arguments; the qualifier picks which server string this DAO connects to.
     */
    @Inject
    public TotalaccessDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate (1 for a single inserted row), not a
     * generated key, or -1 when an SQLException is caught and logged.
     */
    @Override
    public long create(Totalaccess o) {
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdorden());
            // java.util.Date values are narrowed to java.sql.Date or Time through getTime(), and a
            // null field is bound as null instead of throwing.
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            pp.setString(i++, o.getMovimiento());
            pp.setString(i++, o.getEstatustotalaccess());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getNumerotarjeta());
            pp.setString(i++, o.getTipotarjeta());
            pp.setString(i++, o.getEmisor());
            pp.setString(i++, o.getTarjetahabiente());
            pp.setString(i++, o.getAfiliacion());
            pp.setString(i++, o.getAutorizacion());
            pp.setString(i++, o.getMotivorechazo());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpoliza());
            pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbanco());
            pp.setDate(i++, o.getFechaaplicacion()!=null?new Date(o.getFechaaplicacion().getTime()):null);
            // lastQuery is set before execution so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException; the finally block has already closed the resources.
        return -1L;
    }

    /**
     * Loads the stored row first; when no row matches the key (or the lookup fails) it returns -1
     * without opening a second connection or running UPDATE.
     */
    @Override
    public int edit(Totalaccess obj) {
        lastQuery ="";
        // The stored copy is needed afterwards by getShortUpdate to work out which columns really
        // changed.
        Totalaccess original = find(obj);
        if(original != null){
            Totalaccess o = obj;    
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding starts at hora because the key columns are not in the SET list; they are
                // bound last, in positions 20 and 21.
                pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
                pp.setString(i++, o.getMovimiento());
                pp.setString(i++, o.getEstatustotalaccess());
                pp.setDouble(i++, o.getTotal());
                pp.setString(i++, o.getNumerotarjeta());
                pp.setString(i++, o.getTipotarjeta());
                pp.setString(i++, o.getEmisor());
                pp.setString(i++, o.getTarjetahabiente());
                pp.setString(i++, o.getAfiliacion());
                pp.setString(i++, o.getAutorizacion());
                pp.setString(i++, o.getMotivorechazo());
                pp.setLong(i++, o.getIdsolicitud());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpoliza());
                pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdbanco());
                pp.setDate(i++, o.getFechaaplicacion()!=null?new Date(o.getFechaaplicacion().getTime()):null);
                // idorden and fecha from obj select the row, so the key itself cannot be changed
                // through this method.
                pp.setString(i++, o.getIdorden());
                pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so after a successful
                // run lastQuery is swapped for the shorter statement that lists only changed
                // columns.
                if(key >= 0){
                    // getShortUpdate returns "" when no column differs, so lastQuery can end up
                    // empty after an update that changed nothing.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idorden and fecha and returns the number of rows removed (0 when nothing
     * matched), or -1 after a logged SQLException.
     */
    @Override
    public int remove(Totalaccess o) {
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdorden());
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);

            // The rendered DELETE is stored before execution so a failure is logged with its
            // parameters.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Only idorden and fecha of the argument are used; the result is a new object built from the
     * stored row, or null when no row matches or an SQLException occurs.
     */
    @Override
    public Totalaccess find(Totalaccess o) {
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdorden());
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is expected to match at most one row; only the first row is read either way.
            if(!rs.next())
                return null;
            // The parameter variable is reused for the loaded entity, so the caller's object is
            // not modified.
            o = getEntityFromRS(rs);
            return o;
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
     * Builds one ModelMap per result row from a join query, where jb.toString() supplies the
     * SELECT with its joins and cb the optional filter.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // With no join description there is no query to run, so an empty list is returned without
        // connecting.
        if(jb == null)
            return new ArrayList<>();

        lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join as is, criteria with values adds " WHERE "
            // before the prepared criteria, and criteria without values appends its text directly
            // with no WHERE keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound in list order to positions 1, 2, 3 and so on, so the placeholders
            // in getPreparedCriteria must appear in the same order as getValuesList.
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts the chain at column index 1 with a fresh iterator over the join
                // list and no current join, so the first join alias is taken for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator() , null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, unlike the empty list returned when jb is null or no rows match.
        return null;   
    }

    /**
     * Same three query shapes as the join variant, but against FIND_BY_BASE and mapped to
     * Totalaccess by plain column names.
     */
    @Override
    public List<Totalaccess> findBy(CriteriaBuilder cb) {
        lastQuery ="";
        Totalaccess o = null;
        List<Totalaccess> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;    
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE unchanged, so every row is returned, or null
     * on failure.
     */
    @Override
    public List<Totalaccess> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT text; criteria are appended to it the same way findBy does,
     * and the count is read from column 1 of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query yields no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A COUNT(*) query yields one row, so only the first row is read.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 marks a logged SQLException, which keeps it apart from a real count of 0.
        return -1;  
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
     * Asks the database for its clock rather than using the JVM time, so dates come from the
     * server this DAO talks to.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The log message on failure repeats this literal because lastQuery is neither reset
            // nor set by this method.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Maps the row the cursor is on now, without moving it; callers call rs.next() first, and a
     * null result set gives null.
     */
    @Override
    public Totalaccess getEntityFromRS(ResultSet rs) throws SQLException{
        Totalaccess o = null;
        if(rs != null){
            o = new Totalaccess();
            o.setIdorden(rs.getString("idorden"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setMovimiento(rs.getString("movimiento"));
            o.setEstatustotalaccess(rs.getString("estatustotalaccess"));
            // JDBC's getDouble, getLong and getInt return 0 for SQL NULL, so numeric fields cannot
            // tell NULL from zero.
            o.setTotal(rs.getDouble("total"));
            o.setNumerotarjeta(rs.getString("numerotarjeta"));
            o.setTipotarjeta(rs.getString("tipotarjeta"));
            o.setEmisor(rs.getString("emisor"));
            o.setTarjetahabiente(rs.getString("tarjetahabiente"));
            o.setAfiliacion(rs.getString("afiliacion"));
            o.setAutorizacion(rs.getString("autorizacion"));
            o.setMotivorechazo(rs.getString("motivorechazo"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setFechaaplicacion(rs.getDate("fechaaplicacion"));            
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns by "alias.column" labels, then hands the remaining joins to the
     * next DAO. For a join list [t, s] called with actual null, it takes t, reads t.idorden to
     * t.fechaaplicacion, raises index from 1 to 22, asks s's DAO to map with actual s, and then
     * adds its own model under "t" to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Totalaccess o = null;
        if(rs != null && join!= null){
            String alias = null;
            // A caller further along the chain passes the join it already took from the iterator;
            // only the first call in the chain takes its own join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Totalaccess();
            o.setIdorden(rs.getString(alias+".idorden"));
            // index counts the 21 columns consumed here but is not used to read them, since reads
            // go by label; it is passed on so the next DAO gets the column after this table's.
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setMovimiento(rs.getString(alias+".movimiento"));
            index++;
            o.setEstatustotalaccess(rs.getString(alias+".estatustotalaccess"));
            index++;
            o.setTotal(rs.getDouble(alias+".total"));
            index++;
            o.setNumerotarjeta(rs.getString(alias+".numerotarjeta"));
            index++;
            o.setTipotarjeta(rs.getString(alias+".tipotarjeta"));
            index++;
            o.setEmisor(rs.getString(alias+".emisor"));
            index++;
            o.setTarjetahabiente(rs.getString(alias+".tarjetahabiente"));
            index++;
            o.setAfiliacion(rs.getString(alias+".afiliacion"));
            index++;
            o.setAutorizacion(rs.getString(alias+".autorizacion"));
            index++;
            o.setMotivorechazo(rs.getString(alias+".motivorechazo"));
            index++;
            o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdpoliza(rs.getInt(alias+".idpoliza"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            o.setFechaaplicacion(rs.getDate(alias+".fechaaplicacion"));            
            index++;
            // Sharing one iterator lets each DAO in the chain consume exactly one join, so the
            // join order in JoinBuilder must match the order of the DAOs.
            if(join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is built by the Guice injector from its class, so it
                // gets its own Persistencia and server binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());                
                // The same result set row is passed along; each DAO reads its own alias-prefixed
                // columns from it.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map, and each earlier call adds its model
                // to it as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored under their join alias, so aliases must be distinct or a later add
            // may replace an earlier one.
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * and edited rows. Example: if only total moved from 100.0 to 150.5, the result is "UPDATE
     * bancos.totalaccess SET total = ? WHERE idorden = ? AND fecha = ?" rendered with 150.5 and
     * the key values. The text is only assigned to lastQuery and never executed.
     */
    private String getShortUpdate(Totalaccess before, Totalaccess after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE bancos.totalaccess SET ";
        // String columns are compared by calling equals on the stored value, so they expect
        // before's string fields to be non-null.
        if(!before.getIdorden().equals(after.getIdorden())){
            temp += "idorden = ?, ";
            lista.add(after.getIdorden());
        }
            // The two branches together treat null as a value: the first catches a non-null stored
            // value that differs (including a null new value), the second a null stored value
            // replaced by a non-null one.
            if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
            if(before.getHora() != null && !before.getHora().equals(after.getHora())){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        if(!before.getMovimiento().equals(after.getMovimiento())){
            temp += "movimiento = ?, ";
            lista.add(after.getMovimiento());
        }
        if(!before.getEstatustotalaccess().equals(after.getEstatustotalaccess())){
            temp += "estatustotalaccess = ?, ";
            lista.add(after.getEstatustotalaccess());
        }
        // Primitive columns are compared with !=, so for example a stored 0 and an unset field
        // count as equal.
        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(!before.getNumerotarjeta().equals(after.getNumerotarjeta())){
            temp += "numerotarjeta = ?, ";
            lista.add(after.getNumerotarjeta());
        }
        if(!before.getTipotarjeta().equals(after.getTipotarjeta())){
            temp += "tipotarjeta = ?, ";
            lista.add(after.getTipotarjeta());
        }
        if(!before.getEmisor().equals(after.getEmisor())){
            temp += "emisor = ?, ";
            lista.add(after.getEmisor());
        }
        if(!before.getTarjetahabiente().equals(after.getTarjetahabiente())){
            temp += "tarjetahabiente = ?, ";
            lista.add(after.getTarjetahabiente());
        }
        if(!before.getAfiliacion().equals(after.getAfiliacion())){
            temp += "afiliacion = ?, ";
            lista.add(after.getAfiliacion());
        }
        if(!before.getAutorizacion().equals(after.getAutorizacion())){
            temp += "autorizacion = ?, ";
            lista.add(after.getAutorizacion());
        }
        if(!before.getMotivorechazo().equals(after.getMotivorechazo())){
            temp += "motivorechazo = ?, ";
            lista.add(after.getMotivorechazo());
        }
        if(before.getIdsolicitud() != after.getIdsolicitud()){
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpoliza() != after.getIdpoliza()){
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
            if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
            if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdbanco() != after.getIdbanco()){
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
            if(before.getFechaaplicacion() != null && !before.getFechaaplicacion().equals(after.getFechaaplicacion())){
                temp += "fechaaplicacion = ?, ";
                lista.add(after.getFechaaplicacion());
            }else if(before.getFechaaplicacion() != after.getFechaaplicacion() && (before.getFechaaplicacion() == null || after.getFechaaplicacion() == null)){
                temp += "fechaaplicacion = ?, ";
                lista.add(after.getFechaaplicacion());
            }
        // The text still equals the prefix only when no column differed, which is the case that
        // returns "".
        if(!temp.equals("UPDATE bancos.totalaccess SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            // Key values are taken from after, matching the key edit used in its WHERE clause, and
            // are appended last so placeholder order and list order agree.
            temp += " WHERE idorden = ? AND fecha = ?";
            lista.add(after.getIdorden());
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string marks an edit that changed no column.
        return "";
    }
}
