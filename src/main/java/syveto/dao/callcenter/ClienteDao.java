/*
 * Reads and writes rows of callcenter.cliente through JDBC: insert, update, delete, lookup by id,
 * criteria-based lists and counts, mapping of joined rows, and reading the database clock. Each
 * public operation opens its own connection for the configured server, binds values through
 * PreparedParams, and closes the result set, statement and connection in finally. Before
 * executing, most methods store the SQL with its values filled in as lastQuery, which is logged on
 * SQLException and can be read afterwards through getLastQuery. Failures are reported by returning
 * -1 or null instead of throwing. lastQuery is instance state that every call overwrites, so it
 * describes only the most recent call.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ClienteDao implements GenericDao<Cliente> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; the constructor receives it from the
     * injection binding named "Server13".
     */
    protected String server;
    /**
     * Rendered text of the last statement built by this instance, or empty when the last call set
     * nothing or produced no change.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.cliente";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.cliente WHERE idcliente = ? ";
	/**
	 * No column list is given, so the fifteen placeholders follow the table's column order after
	 * idcliente, which receives null. The binding order in create must match that order.
	 */
	private static final String INSERT = "INSERT INTO callcenter.cliente VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.cliente WHERE idcliente = ? ";
	/**
	 * Sixteen placeholders: fifteen data columns in the same order as INSERT, then idcliente for
	 * the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE callcenter.cliente SET idcatalogo_puesto = ?, idciudad = ?, empresa = ?, nombre = ?, apepaterno = ?, apematerno = ?, telfijo = ?, extension = ?, celular = ?, nextel = ?, tipocliente = ?, e_mail = ?, idpersonal = ?, horamod = ?, fechamod = ? WHERE idcliente = ?";

	/**
	 * Guice supplies both arguments; no connection is opened until a method runs.
	 */
	@Inject
    public ClienteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

	/**
	 * Returns the generated idcliente when the driver reports one, otherwise the update count, or
	 * -1 on SQLException. Example: an insert that yields key 57 returns 57; if no keys come back,
	 * it returns 1, the number of rows inserted.
	 */
	@Override
    public long create(Cliente o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The i++ sequence makes each setter fill the next placeholder, so reordering these
            // lines shifts values into the wrong columns.
            int i = 1;
			pp.setInt(i++, o.getIdcatalogo_puesto());
			pp.setInt(i++, o.getIdciudad());
			pp.setString(i++, o.getEmpresa());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setString(i++, o.getTelfijo());
			pp.setString(i++, o.getExtension());
			pp.setString(i++, o.getCelular());
			pp.setString(i++, o.getNextel());
			pp.setInt(i++, o.getTipocliente());
			pp.setString(i++, o.getE_mail());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date fields are narrowed to JDBC Time and Date types, and null is
			// passed through as SQL NULL.
			pp.setTime(i++, o.getHoramod() !=  null ? new Time(o.getHoramod().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			// lastQuery is set before execution, so a statement that fails is logged together with
			// its bound values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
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
	 * Returns -1 when no row has obj's idcliente or when the update throws; otherwise it returns
	 * the rows affected. On success, lastQuery describes only the columns that changed.
	 */
	@Override
    public int edit(Cliente obj) {
		lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the stored row is read
        // before the update connection is opened.
        Cliente original = find(obj);
        if(original == null){
            return -1;
        }else{
            Cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				pp.setInt(i++, o.getIdcatalogo_puesto());
				pp.setInt(i++, o.getIdciudad());
				pp.setString(i++, o.getEmpresa());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				pp.setString(i++, o.getTelfijo());
				pp.setString(i++, o.getExtension());
				pp.setString(i++, o.getCelular());
				pp.setString(i++, o.getNextel());
				pp.setInt(i++, o.getTipocliente());
				pp.setString(i++, o.getE_mail());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTime(i++, o.getHoramod() !=  null ? new Time(o.getHoramod().getTime()) : null);
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				// The id fills the sixteenth placeholder, which is the one in the WHERE clause.
				pp.setInt(i++, o.getIdcliente());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // The full UPDATE text is replaced by the shorter diff between the stored row and
                // obj; it becomes empty when no field differs.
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
    }

	/**
	 * Only idcliente is read from o. Returns the rows deleted, which is 0 when nothing matches, or
	 * -1 on SQLException.
	 */
	@Override
    public int remove(Cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getIdcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Only o's idcliente is used. The caller's object is not modified; a new Cliente built from
	 * the row is returned, or null when there is no match or an error occurs.
	 */
	@Override
    public Cliente find(Cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getIdcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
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

	/**
	 * jb.toString() supplies the SELECT with its joins. A null jb yields an empty list without
	 * touching the database, while a failure yields null. Exception is caught because row mapping
	 * can throw reflective and runtime exceptions as well as SQLException.
	 */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
        	return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when there are bound values. Example: values [5] with
                // criteria "idciudad = ?" gives "... WHERE idciudad = ?". With no values, the
                // criteria text is appended as is, so it must carry its own spacing and keywords.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
	            if(cb.getValuesList() != null){
	                // Values are bound in list order, so that order must match the ? placeholders
	                // in getPreparedCriteria.
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            }else{
	                lastQuery = jb.toString()+cb.getPreparedCriteria();
	            }
            }else{
            	 lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so every row walks the join
                // chain from the first join.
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
	 * Builds the clause the same way as the join variant, but against the whole table. Returns an
	 * empty list when no rows match and null on SQLException.
	 */
	@Override
    public List<Cliente> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Cliente o = null;
        List<Cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
	            if(cb.getValuesList() != null){
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            }else{
	                lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
    public List<Cliente> findAll() {
        // A null criteria selects every row with FIND_BY_BASE.
        return findBy(null);
    }

	/**
	 * query must be a SELECT whose first column is the count; criteria are appended as in findBy.
	 * Returns 0 when the query yields no row and -1 on SQLException.
	 */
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
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
	            if(cb.getValuesList() != null){
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            }else{
	                lastQuery = query+cb.getPreparedCriteria();
	            }
            }else{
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

	@Override
    public int getCount(CriteriaBuilder cb) {
        // Counts callcenter.cliente rows, optionally filtered by cb.
        return getCount(cb, GET_COUNT);
    }

	@Override
    public int getCount() {
        return getCount(null);
    }

	/**
	 * The timestamp comes from the database server rather than the JVM clock; returns null on
	 * failure. lastQuery is left unchanged, and the fixed query text is logged instead.
	 */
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
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	/**
	 * Reads the row under the cursor by column name, so the caller must already have advanced it
	 * with next(). Through getInt, SQL NULL in integer columns becomes 0.
	 */
	@Override
    public Cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Cliente o = null;
        if(rs != null){
            o = new Cliente();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdcatalogo_puesto(rs.getInt("idcatalogo_puesto"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setEmpresa(rs.getString("empresa"));
            o.setNombre(rs.getString("nombre"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setTelfijo(rs.getString("telfijo"));
            o.setExtension(rs.getString("extension"));
            o.setCelular(rs.getString("celular"));
            o.setNextel(rs.getString("nextel"));
            o.setTipocliente(rs.getInt("tipocliente"));
            o.setE_mail(rs.getString("e_mail"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFechamod(rs.getDate("fechamod"));
            return o;
        }else{
            return null;
        }
    }

	/**
	 * Turns one row of a joined query into a ModelMap keyed by table alias and recurses down the
	 * join chain. The alias comes from actual when another DAO made the call, otherwise from the
	 * first Join taken from the iterator. Columns are read by "alias.column" labels, so the join
	 * SQL must expose those labels. Returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cliente o = null;
        if(rs != null && join != null){
        	String alias = null;
        	if(actual != null){
        		alias = actual.getAlias();
        	}else if(join.hasNext()){
        		Join j = join.next();
        		alias = j.getAlias();
        	}
            o = new Cliente();
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index advances once per column, sixteen times, so a caller passing 1 hands 17 to the
            // next DAO. This class itself reads by label, not by position.
            index++;
            o.setIdcatalogo_puesto(rs.getInt(alias + ".idcatalogo_puesto"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setEmpresa(rs.getString(alias + ".empresa"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setApepaterno(rs.getString(alias + ".apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + ".apematerno"));
            index++;
            o.setTelfijo(rs.getString(alias + ".telfijo"));
            index++;
            o.setExtension(rs.getString(alias + ".extension"));
            index++;
            o.setCelular(rs.getString(alias + ".celular"));
            index++;
            o.setNextel(rs.getString(alias + ".nextel"));
            index++;
            o.setTipocliente(rs.getInt(alias + ".tipocliente"));
            index++;
            o.setE_mail(rs.getString(alias + ".e_mail"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            // All DAOs in the chain share the same iterator, so each one consumes exactly one Join
            // and the join order in JoinBuilder decides which DAO maps which alias.
            if(join.hasNext()){
            	Join j = join.next();
            	if(j.getDao() == null){
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	}
            	// The next DAO is resolved from the Guice injector using the class stored in the
            	// Join, then continues mapping with the same row and iterator.
            	GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            	mc = dao.getMapFromRS(rs, index, join, j);
            }else{
            	// The last DAO in the chain creates the map, and each earlier DAO adds its model
            	// on return.
            	mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entry is added after the recursive call returns, so the final map holds one
            // entry per alias in the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE that lists only the fields that differ between the stored and the
     * new object, taking values from after. Ints are compared with != and strings with equals
     * called on before's value, so before's strings are expected to be non-null.
     */
    private String getShortUpdate(Cliente before, Cliente after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.cliente SET ";
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(before.getIdcatalogo_puesto() != after.getIdcatalogo_puesto()){
            temp += "idcatalogo_puesto = ?, ";
            lista.add(after.getIdcatalogo_puesto());
        }
        if(before.getIdciudad() != after.getIdciudad()){
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if(!before.getEmpresa().equals(after.getEmpresa())){
            temp += "empresa = ?, ";
            lista.add(after.getEmpresa());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getApepaterno().equals(after.getApepaterno())){
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if(!before.getApematerno().equals(after.getApematerno())){
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if(!before.getTelfijo().equals(after.getTelfijo())){
            temp += "telfijo = ?, ";
            lista.add(after.getTelfijo());
        }
        if(!before.getExtension().equals(after.getExtension())){
            temp += "extension = ?, ";
            lista.add(after.getExtension());
        }
        if(!before.getCelular().equals(after.getCelular())){
            temp += "celular = ?, ";
            lista.add(after.getCelular());
        }
        if(!before.getNextel().equals(after.getNextel())){
            temp += "nextel = ?, ";
            lista.add(after.getNextel());
        }
        if(before.getTipocliente() != after.getTipocliente()){
            temp += "tipocliente = ?, ";
            lista.add(after.getTipocliente());
        }
        if(!before.getE_mail().equals(after.getE_mail())){
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including a null after. The
        // second covers a null before with a non-null after. Example: before null and after 10:00
        // takes the second branch, while both null takes neither.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Same two-branch null handling as horamod, applied to the date column.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // If any column was added, the trailing ", " (two characters) is cut and the id condition
        // appended. Example: only nombre changed gives "UPDATE callcenter.cliente SET nombre = ?
        // WHERE idcliente = ?" with values [new nombre, id]. If nothing changed, the empty string
        // is returned.
        if(!temp.equals("UPDATE callcenter.cliente SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcliente = ?";
            lista.add(after.getIdcliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }	
}
