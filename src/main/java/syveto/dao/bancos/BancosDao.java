/*
 * Provides JDBC persistence for bank records in the bancos.bancos table: inserting, updating,
 * deleting, fetching by id, filtered listing, counting and joined mapping. Each public operation
 * opens its own connection from the injected persistence object using the injected server name,
 * runs one prepared statement, and closes the result set, statement and connection in a finally
 * block. Before running a statement, each operation except getCurrentDate rebuilds lastQuery as
 * the statement text with its values filled in, so a caller can read it afterwards through
 * getLastQuery. On SQL errors the methods log and return a sentinel such as -1 or null instead of
 * throwing. edit depends on find to load the stored row first, then uses getShortUpdate to record
 * only the columns that changed.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Bancos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class BancosDao implements GenericDao<Bancos> {

    /**
     * Connection source; every operation calls connect(server) on it and closes the connection it
     * receives before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, injected under the name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with values substituted. It is instance state shared by
     * all methods and is overwritten on each call, so it reflects only the last operation run on
     * this instance.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM bancos.bancos";
    private final static String FIND_BY_BASE = "SELECT * FROM bancos.bancos";

    private final static String FIND_BY_ID = "SELECT * FROM bancos.bancos WHERE idbanco = ? ";

    /**
     * Has no column list, so the twelve placeholders are filled in the table's own column order;
     * the binding order in create must follow that order exactly.
     */
    private final static String INSERT = "INSERT INTO bancos.bancos VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private final static String DELETE = "DELETE FROM bancos.bancos WHERE idbanco = ? ";

    /**
     * Eleven SET placeholders followed by the id in the WHERE clause, which is why edit binds the
     * id last, as parameter 12.
     */
    private final static String UPDATE = "UPDATE bancos.bancos SET "
        + "nombre = ?, "
        + "e_mail = ?, "
        + "web = ?, "
        + "debe = ?, "
        + "haber = ?, "
        + "fecha = ?, "
        + "hora = ?, "
        + "status = ?, "
        + "rfc = ?, "
        + "idpais = ?, "
        + "clavebanco = ? "
	+ "WHERE idbanco = ?";

    /**
     * Guice supplies both arguments; the named binding chooses which server every connection in
     * this DAO goes to.
     */
    @Inject
    public BancosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bancos o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
	    	PreparedParams pp = new PreparedParams(ps);
		i=1;
            	pp.setInt    		(i++, o.getIdbanco());
            	pp.setString 		(i++, o.getNombre());
            	pp.setString 		(i++, o.getE_mail());
            	pp.setString 		(i++, o.getWeb());
            	pp.setDouble		(i++, o.getDebe());
            	pp.setDouble		(i++, o.getHaber());
            	// The java.util date is converted to java.sql.Date through its millisecond value,
            	// and a null date is passed on as null instead of being dereferenced.
            	pp.setDate   		(i++, (o.getFecha()!= null)?new java.sql.Date(o.getFecha().getTime()):null);
            	pp.setTime   		(i++, (o.getHora()!= null)?new java.sql.Time(o.getHora().getTime()):null);
            	pp.setInt    		(i++, o.getStatus());
            	pp.setString 		(i++, o.getRfc());
            	pp.setInt		(i++, o.getIdpais());
            	pp.setString 		(i++, o.getClavebanco());
		// Captured before execution, so when the insert fails the logged text is the statement
		// that failed.
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            	long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Bancos obj) {

        lastQuery = "";
       /*Recuperamos el objeto desde la BD*/
        Bancos original = this.find(obj);
        if (original != null) {
            Bancos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
	    int i;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		i=1;
                pp.setString 		(i++, o.getNombre());
                pp.setString 		(i++, o.getE_mail());
                pp.setString 		(i++, o.getWeb());
                pp.setDouble		(i++, o.getDebe());
                pp.setDouble		(i++, o.getHaber());
                pp.setDate   		(i++, (o.getFecha()!= null)?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime   		(i++, (o.getHora()!= null)?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt    		(i++, o.getStatus());
                pp.setString 		(i++, o.getRfc());
                pp.setInt	 	(i++, o.getIdpais());
                pp.setString 		(i++, o.getClavebanco());
                // The id is bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt    		(i++, o.getIdbanco());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
		// executeUpdate does not return a negative count, so after any successful run lastQuery is
		// replaced by the short form. If nothing changed, getShortUpdate returns an empty string
		// and lastQuery ends up empty.
		if (key>=0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Bancos o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    i=1;
	    pp.setInt(i++, o.getIdbanco());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Bancos find(Bancos o) {

	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
	int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    i=1;
            pp.setInt(i++, o.getIdbanco());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria carry no bound values (null or empty list), the criteria text
                // is appended directly; otherwise " WHERE " is inserted between the base query and
                // the criteria.
                if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                 if(cb.getValuesList() != null){
                    // Values are bound positionally in list order, so their order must match the ?
                    // markers in getPreparedCriteria.
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString() ;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so the join chain is walked from its
                // first entry each time, starting at column 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Bancos> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Bancos o = null;
        List<Bancos> list = new ArrayList<Bancos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                 if(cb.getValuesList() != null){
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE ;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Bancos> findAll() {
        // A null builder selects every row through FIND_BY_BASE with no WHERE clause.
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
            } else {
                if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                 if(cb.getValuesList() != null){
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query ;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of bancos.bancos that match the criteria; a null builder counts every row.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Bancos getEntityFromRS(ResultSet rs) throws SQLException {

        Bancos o = null;
        if (rs != null) {
            o = new Bancos();
            o.setIdbanco    (rs.getInt      ("idbanco"      ));
            o.setNombre     (rs.getString   ("nombre"       ));
            o.setE_mail     (rs.getString   ("e_mail"       ));
            o.setWeb        (rs.getString   ("web"          ));
            o.setDebe       (rs.getDouble   ("debe"         ));
            o.setHaber      (rs.getDouble   ("haber"        ));
            o.setFecha      (rs.getDate     ("fecha"        ));
            o.setHora       (rs.getTime     ("hora"         ));
            o.setStatus     (rs.getInt      ("status"       ));
            o.setRfc        (rs.getString   ("rfc"          ));
            o.setIdpais     (rs.getInt      ("idpais"		));
            o.setClavebanco (rs.getString   ("clavebanco"	));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    
        ModelMap mc = null;
        Bancos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through the chain receives its own Join as actual. The first DAO in
            // the chain has none, so it takes its alias from the first join in the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bancos();
            o.setIdbanco    (rs.getInt      (index++));
            o.setNombre     (rs.getString   (index++));
            o.setE_mail     (rs.getString   (index++));
            o.setWeb        (rs.getString   (index++));
            o.setDebe       (rs.getDouble   (index++));
            o.setHaber      (rs.getDouble   (index++));
            o.setFecha      (rs.getDate     (index++));
            o.setHora       (rs.getTime     (index++));
            o.setStatus     (rs.getInt      (index++));
            o.setRfc        (rs.getString   (index++));
            o.setIdpais     (rs.getInt      (index++));
            o.setClavebanco (rs.getString   (index++));
            // The last DAO in the chain creates the empty map. Each DAO then adds its own model on
            // the way back, so every alias ends up in the same map.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by its class, so that class must be
                // bound and must read its columns in the same positional way.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    /**
     * Metodo encargado de generar el UPDATE corto
     * @param before
     * @param after
     * @return 
     * @throws java.sql.SQLException 
     */
    private String getShortUpdate(Bancos before, Bancos after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.bancos SET ";
        // Primitive fields are compared with !=, and object fields with Objects.equals, which
        // treats two nulls as equal.
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getE_mail(), after.getE_mail())) {
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if (!Objects.equals(before.getWeb(), after.getWeb())) {
            temp += "web = ?, ";
            lista.add(after.getWeb());
        }
        if (before.getDebe() != after.getDebe()) {
            temp += "debe = ?, ";
            lista.add(after.getDebe());
        }
        if (before.getHaber() != after.getHaber()) {
            temp += "haber = ?, ";
            lista.add(after.getHaber());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The else branch covers a stored null replaced by a value. Two nulls match neither
        // branch.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!Objects.equals(before.getRfc(), after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (before.getIdpais() != after.getIdpais()) {
            temp += "idpais = ?, ";
            lista.add(after.getIdpais());
        }
        if (!Objects.equals(before.getClavebanco(), after.getClavebanco())) {
            temp += "clavebanco = ?, ";
            lista.add(after.getClavebanco());
        }
        // Strips the trailing ", " left by the last changed column. For example, if only nombre
        // changed, the text becomes "UPDATE bancos.bancos SET nombre = ?" before the WHERE clause
        // is added.
        if(!temp.equals("UPDATE bancos.bancos SET ")){
            temp = temp.substring(0, temp.length()-2);
        } else {
            return "";
        }
        temp += " WHERE idbanco = ?";
        // The id from after is added last to fill the WHERE placeholder; when idbanco itself
        // changed, the new id is used here as well.
        lista.add(after.getIdbanco());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
