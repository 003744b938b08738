/*
 * Reads and writes rows of the clientes.destinos_promocionconvMensajeriaOcurretemp_tyc table,
 * whose rows are keyed by five int columns (idconvenio, versionconv, idpromocion, idciudaddestino,
 * idpersonalmod). Each database method gets its own connection from persistencia.connect(server)
 * and prepares a statement. It binds the values in placeholder order and stores the rendered SQL
 * in lastQuery before running it. Finally it closes statement, result set and connection in
 * finally. A SQLException is logged with lastQuery and becomes -1 or null instead of being thrown.
 * edit calls find first and afterwards replaces lastQuery with a statement naming only the changed
 * columns. The join variant of findBy hands each row to getMapFromRS, which chains through the
 * DAOs of the other joined tables.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconvMensajeriaOcurretemp_tyc;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Destinos_promocionconvMensajeriaOcurretemp_tycDao implements GenericDao<Destinos_promocionconvMensajeriaOcurretemp_tyc> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance, read through getLastQuery; every
     * method but getCurrentDate resets it to "" on entry.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; it stays set for every later create
     * on this instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    /**
     * Default base query for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconvMensajeriaOcurretemp_tyc";
    
        /**
         * Base of findBy(cb); the criteria are appended, with " WHERE " in front when there are
         * bound values.
         */
        private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocionconvMensajeriaOcurretemp_tyc";
    
    /**
     * Matches one row by the full five-column key; find binds the values in exactly this column
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocionconvMensajeriaOcurretemp_tyc WHERE " +
                "idconvenio = ? AND " +
"versionconv = ? AND " +
"idpromocion = ? AND " +
"idciudaddestino = ? AND " +
"idpersonalmod = ? ";
    
    /**
     * Positional insert with no column list, so the eight values must follow the table's column
     * order: idconvenio, versionconv, idpromocion, idciudaddestino, idzona, idpersonalmod, fecha,
     * hora, as create binds them.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocionconvMensajeriaOcurretemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    /**
     * MySQL INSERT IGNORE: a row that would break a key is skipped, so create returns 0 for it
     * instead of failing.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.destinos_promocionconvMensajeriaOcurretemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinos_promocionconvMensajeriaOcurretemp_tyc WHERE " +
                "idconvenio = ? AND " +
"versionconv = ? AND " +
"idpromocion = ? AND " +
"idciudaddestino = ? AND " +
"idpersonalmod = ? ";
    /**
     * Sets only the three non-key columns; the key columns appear only in the WHERE clause, so
     * edit can never move a row to a different key.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocionconvMensajeriaOcurretemp_tyc SET idzona = ?, fecha = ?, hora = ? WHERE " +
                "idconvenio = ? AND " +
"versionconv = ? AND " +
"idpromocion = ? AND " +
"idciudaddestino = ? AND " +
"idpersonalmod = ?";
    
    /**
     * Built by Guice; the value bound as "Server13" is the name passed to persistencia.connect for
     * every query.
     */
    @Inject
    public Destinos_promocionconvMensajeriaOcurretemp_tycDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Destinos_promocionconvMensajeriaOcurretemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }
            else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
pp.setInt(i++, o.getVersionconv());
pp.setInt(i++, o.getIdpromocion());
pp.setInt(i++, o.getIdciudaddestino());
pp.setInt(i++, o.getIdzona());
pp.setInt(i++, o.getIdpersonalmod());
// A java.util.Date is turned into a java.sql.Date or java.sql.Time with the same millisecond
// value; a null field is bound as null.
pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // lastQuery is set after binding but before execution, so the log written on failure
            // shows the exact statement that was attempted.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Destinos_promocionconvMensajeriaOcurretemp_tyc obj) {
        lastQuery = "";
        // This lookup uses its own connection and finishes before the update opens another, so the
        // two are not one transaction.
        Destinos_promocionconvMensajeriaOcurretemp_tyc original = find(obj);
        if(original != null){
            Destinos_promocionconvMensajeriaOcurretemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // The three data values come first and the five key values after, to match the
                    // placeholder order of UPDATE.
                    pp.setInt(i++, o.getIdzona());
pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
pp.setInt(i++, o.getIdconvenio());
pp.setInt(i++, o.getVersionconv());
pp.setInt(i++, o.getIdpromocion());
pp.setInt(i++, o.getIdciudaddestino());
pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any update that did not
                // throw, lastQuery becomes the diff from getShortUpdate. Example: original idzona
                // 3 and obj idzona 5 with equal dates gives a statement setting only idzona; if
                // nothing differs it becomes "".
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Destinos_promocionconvMensajeriaOcurretemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdconvenio());
pp.setInt(i++, o.getVersionconv());
pp.setInt(i++, o.getIdpromocion());
pp.setInt(i++, o.getIdciudaddestino());
pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Destinos_promocionconvMensajeriaOcurretemp_tyc find(Destinos_promocionconvMensajeriaOcurretemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdconvenio());
pp.setInt(i++, o.getVersionconv());
pp.setInt(i++, o.getIdpromocion());
pp.setInt(i++, o.getIdciudaddestino());
pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o =  getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try{
            // Three cases for the SQL. With no criteria the join text runs as is. With a non-empty
            // value list the criteria follow " WHERE ". Otherwise the criteria text is appended
            // directly with no WHERE.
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
                    // Values are bound in list order from index 1, so their order must match the ?
                    // marks in cb.getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                // Each row gets a fresh iterator over the join list, so every row walks the joins
                // from the first alias.
                mm =  getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Destinos_promocionconvMensajeriaOcurretemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_promocionconvMensajeriaOcurretemp_tyc o = null;
        List<Destinos_promocionconvMensajeriaOcurretemp_tyc> list = new ArrayList<>();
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                o =  getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
    public List<Destinos_promocionconvMensajeriaOcurretemp_tyc> findAll() {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o =  rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Destinos_promocionconvMensajeriaOcurretemp_tyc getEntityFromRS(ResultSet rs) throws SQLException{
        Destinos_promocionconvMensajeriaOcurretemp_tyc o = null;
        if(rs != null){
            o = new Destinos_promocionconvMensajeriaOcurretemp_tyc();
        o.setIdconvenio(rs.getInt("idconvenio"));
o.setVersionconv(rs.getInt("versionconv"));
o.setIdpromocion(rs.getInt("idpromocion"));
o.setIdciudaddestino(rs.getInt("idciudaddestino"));
o.setIdzona(rs.getInt("idzona"));
o.setIdpersonalmod(rs.getInt("idpersonalmod"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Destinos_promocionconvMensajeriaOcurretemp_tyc o = null;
        String alias = null;
        if(rs == null || join == null) return null;
        if(actual != null){
            alias = actual.getAlias();
        }
        else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Destinos_promocionconvMensajeriaOcurretemp_tyc();
        // index rises by one per column read (eight here) and is handed on, although this method
        // itself looks columns up by label, not by index.
        o.setIdconvenio(rs.getInt(alias + ".idconvenio"));index++;
o.setVersionconv(rs.getInt(alias + ".versionconv"));index++;
o.setIdpromocion(rs.getInt(alias + ".idpromocion"));index++;
o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));index++;
o.setIdzona(rs.getInt(alias + ".idzona"));index++;
o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));index++;
o.setFecha(rs.getDate(alias + ".fecha"));index++;
o.setHora(rs.getTime(alias + ".hora"));index++;
            // If joins remain, the next Join's DAO class is resolved through the injector and
            // continues on the same row and iterator. This model is added to the map that call
            // returns, so the map ends up with one model per alias. Example: aliases a then b:
            // this DAO reads a.*, moves index from 1 to 9, and takes b. b's DAO finds no more
            // joins, makes an empty map and adds b, then this call adds a.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance((Class)j.getDao());
                    mc =  dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else{
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Builds a statement naming only the columns whose values differ between before and after,
     * rendered with its values for logging; returns "" when nothing differs.
     */
    private String getShortUpdate(Destinos_promocionconvMensajeriaOcurretemp_tyc before, Destinos_promocionconvMensajeriaOcurretemp_tyc after) throws SQLException {
        final String query = "UPDATE clientes.destinos_promocionconvMensajeriaOcurretemp_tyc SET ";
        ArrayList<Object> lista = new ArrayList<>();
        String temp = query;
        // Because edit finds before by after's own key, the five key comparisons normally find no
        // difference; the int columns are compared with !=.
        if(before.getIdconvenio() != after.getIdconvenio()){
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if(before.getVersionconv() != after.getVersionconv()){
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if(before.getIdpromocion() != after.getIdpromocion()){
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if(before.getIdciudaddestino() != after.getIdciudaddestino()){
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Date fields need two tests. The first handles a non-null before whose value differs,
        // including after being null. The second handles a null before with a non-null after.
        // Example: before null and after set skips the first test and is caught by the second;
        // both null matches neither.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(!temp.equals(query)){
            // Removes the trailing ", " left by the last SET item, then adds the key condition
            // using after's key values, in the same order as the other key statements.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to every later create call on this instance until it is called again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
