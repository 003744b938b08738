/*
 * Reads and writes rows of talones.talones as TalonesSucursales objects, keyed by the cla_talon
 * and serie pair. Each public data method opens its own connection through persistencia for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. Most methods reset lastQuery and then fill it with the SQL they ran, with
 * the parameters filled in; getLastQuery exposes it. SQL errors are logged with that text and
 * returned as -1 or null rather than thrown. getMapFromRS hands a joined row from DAO to DAO so
 * each one adds its entity to a shared ModelMap under its alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.TalonesSucursales;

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

/**
 * Apart from the injected collaborators, the only state kept between calls is lastQuery, which
 * every call overwrites.
 */
public class TalonesSucursalesDao implements GenericDao<TalonesSucursales>{
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call; its value comes from the injector's binding
     * named Server13.
     */
    protected String server; 
    
    /**
     * Set before a statement executes, so after an exception it still holds the text of the
     * statement that failed, which is what the log receives.
     */
    protected String lastQuery = "";

    @Inject
    public TalonesSucursalesDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones WHERE cla_talon = ? AND serie = ? ";
    /**
     * No column list is given, so the bind order in create must match the table's column order:
     * cla_talon, idoficina, tabla, status, remision, serie, maniobras.
     */
    private static final String INSERT = "INSERT INTO talones.talones VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.talones WHERE cla_talon = ? AND serie = ? ";	
    /**
     * Only the non-key columns are set; the key pair is bound last, at positions six and seven.
     */
    private static final String UPDATE = "UPDATE talones.talones SET idoficina = ?, tabla = ?, status = ?, "+
		"remision = ?, maniobras = ? WHERE cla_talon = ? AND serie = ?";

    
    @Override
    public long create(TalonesSucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try {            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getStatus());
			pp.setString(i++, o.getRemision());
			pp.setString(i++, o.getSerie());
			pp.setDouble(i++, o.getManiobras());
			// The rendered text is built before execution so the catch block can log the exact
			// failing insert.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); 
        }
    }

    @Override
    public int edit(TalonesSucursales obj) {
        lastQuery = "";
        TalonesSucursales original = find(obj);
        if (original != null) {
            TalonesSucursales o = obj;      
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getStatus());
				pp.setString(i++, o.getRemision());
				pp.setDouble(i++, o.getManiobras());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();   
                // A successful update replaces the full statement text with one that lists only
                // the changed columns, or with "" when no field differs, for example when a row is
                // saved unchanged.
                if (key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally { 
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn); 
            }
        } else
            return -1;
    }

    @Override
    public int remove(TalonesSucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); 
        }
    }

    @Override
    public TalonesSucursales find(TalonesSucursales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;        
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {                
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly with no separator, so it has to begin with its own
                // space.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1..n in list order, so the placeholder count in
                    // getPreparedCriteria must equal the size of the list.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias always labels this DAO's entity.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null)
                    list.add(mm);
            }                
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<TalonesSucursales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        TalonesSucursales o = null;
        List<TalonesSucursales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }                
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<TalonesSucursales> findAll() {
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else
                lastQuery = query;            
            
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts talones.talones rows matching cb; a null cb counts the whole table.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);            
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }
    }

    @Override
    public TalonesSucursales getEntityFromRS(ResultSet rs) throws SQLException {
        TalonesSucursales o = null;
        if (rs != null) {
            o = new TalonesSucursales();  
            o.setCla_talon(rs.getString("cla_talon"));
				o.setIdoficina(rs.getString("idoficina"));
				o.setTabla(rs.getString("tabla"));
				o.setStatus(rs.getInt("status"));
				o.setRemision(rs.getString("remision"));
				o.setSerie(rs.getString("serie"));
				o.setManiobras(rs.getDouble("maniobras"));			
            return o;
        } else
            return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{ 
        ModelMap mc = null;
        TalonesSucursales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new TalonesSucursales();
            o.setCla_talon(rs.getString(alias +".cla_talon"));index++;
			o.setIdoficina(rs.getString(alias +".idoficina"));index++;
			o.setTabla(rs.getString(alias +".tabla"));index++;
			o.setStatus(rs.getInt(alias +".status"));index++;
			o.setRemision(rs.getString(alias +".remision"));index++;
			o.setSerie(rs.getString(alias +".serie"));index++;
			o.setManiobras(rs.getDouble(alias +".maniobras"));index++;
			            
            // The same iterator is passed down, so each join is consumed exactly once across the
            // chain of calls.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is obtained from the injector by its class, so that
                // class needs a binding there.
                GenericDao dao = (GenericDao) InjectorContainer
                    .getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that covers only the fields that differ between before and after.
     * Strings are compared with equals, and status and maniobras with !=. Example: if only status
     * changes from 1 to 2, the result is "UPDATE talones.talones SET status = ? WHERE cla_talon =
     * ? AND serie = ?" rendered with [2, cla_talon, serie]. The text is used only for lastQuery
     * and is never executed.
     */
    private String getShortUpdate(TalonesSucursales before, TalonesSucursales after) throws SQLException  {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talones SET ";
        if (!before.getCla_talon().equals(after.getCla_talon()))     
		{
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))     
		{
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getTabla().equals(after.getTabla()))     
		{
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getStatus()!=after.getStatus())     
		{
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!before.getRemision().equals(after.getRemision()))     
		{
            temp += "remision = ?, ";
            lista.add(after.getRemision());
        }
        if (!before.getSerie().equals(after.getSerie()))     
		{
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getManiobras()!=after.getManiobras())     
		{
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
		
        // Something changed only if text was appended after the base prefix; otherwise the method
        // returns "".
        if (!temp.equals("UPDATE talones.talones SET ")) {
            // Cuts the trailing ", " (two characters) left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            // The key comes from after. edit found before using after's key, so both hold the same
            // pair.
            temp+=" WHERE cla_talon = ? AND serie = ?"; 
			lista.add(after.getCla_talon());
			lista.add(after.getSerie());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
