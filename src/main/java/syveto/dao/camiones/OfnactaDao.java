/*
 * Reads and writes rows of the camiones.ofnacta table, where each row is identified by idoficina
 * plus cuenta and carries an idoficinanuevo value. Each database method gets its own connection
 * from Persistencia for the injected server name, binds its values through PreparedParams or
 * setObject, stores a readable copy of the SQL in lastQuery, and closes the statement, result set
 * and connection in finally. SQL failures are logged with that text and turned into -1 or null
 * instead of being thrown. Join queries are mapped by getMapFromRS, which hands the shared join
 * iterator on to the next entity's DAO taken from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ofnacta;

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

public class OfnactaDao implements GenericDao<Ofnacta>{
	
    protected Persistencia persistencia;
    protected String server;
    /**
     * One value per instance, overwritten by each call that sets it, so it only describes the
     * statement of the most recent call on this object; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    public String getLastQuery(){
        return this.lastQuery;
    }    
    /**
     * Default count query used by getCount(cb) and getCount(); criteria text is appended to it the
     * same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ofnacta";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.ofnacta";

    /**
     * The key is the pair idoficina and cuenta; delete and update use the same WHERE clause.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.ofnacta WHERE idoficina = ? AND cuenta = ? ";

    /**
     * Has no column list, so the three values fill the table's columns in their declared order,
     * which create binds as idoficina, cuenta, idoficinanuevo.
     */
    private static final String INSERT = "INSERT INTO camiones.ofnacta VALUES (?,?,?)";


    private static final String DELETE = "DELETE FROM camiones.ofnacta WHERE idoficina = ? AND cuenta = ? ";

    /**
     * Only idoficinanuevo is changed; the two key columns find the row and cannot be changed
     * through edit.
     */
    private static final String UPDATE = "UPDATE camiones.ofnacta SET idoficinanuevo = ? WHERE idoficina = ? AND cuenta = ?";

    
    /**
     * Guice supplies both arguments; the string bound under "Server13" is the name every method
     * passes to persistencia.connect.
     */
    @Inject
    public OfnactaDao(Persistencia persistencia,@Named(value="Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    @Override
    public long create(Ofnacta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
        	ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCuenta());
            pp.setString(i++, o.getIdoficinanuevo());
            // lastQuery is filled before executing so that a failing statement is logged with its
            // parameter values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key, so success
            // normally gives 1 and an SQLException gives -1.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
            return -1L;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ofnacta obj) {
        this.lastQuery = "";
        // find runs first on its own connection; if no row has this key, or the lookup fails, edit
        // returns -1 without running the update.
        final Ofnacta original = this.find(obj);
        if (original != null) {
            final Ofnacta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = this.persistencia.connect(this.server);
            try {
            	ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficinanuevo());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCuenta());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                final int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so after any successful execute lastQuery is
                // replaced by the changed-columns form from getShortUpdate, which is "" when
                // nothing differs from the stored row.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ofnacta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCuenta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ofnacta find(Ofnacta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCuenta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; no row gives null, the same value returned on an SQL
            // error.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
        	try {
        		if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                }
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (final Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a new iterator over the join list and starts with index 1 and
                    // no current join, so the first join describes this entity.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
        	}
        	catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ofnacta> findBy(final CriteriaBuilder cb) {
        this.lastQuery = "";
        Ofnacta o = null;
        final List<Ofnacta> list = new ArrayList<Ofnacta>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            try {
            	if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (final Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = this.getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;		
	
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ofnacta> findAll() {
        // Null criteria makes findBy run the plain base query, so this returns every row, or null
        // on an SQL error.
        return this.findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                }
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (final Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = query;
                }
                rs = ps.executeQuery();
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(final CriteriaBuilder cb) {
        // Counts rows of camiones.ofnacta matching the criteria; null counts the whole table.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            final Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ofnacta getEntityFromRS(final ResultSet rs) throws SQLException {
        Ofnacta o = null;
        if (rs != null) {
            o = new Ofnacta();
            o.setIdoficina(rs.getString("idoficina"));
            o.setCuenta(rs.getString("cuenta"));
            o.setIdoficinanuevo(rs.getString("idoficinanuevo"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ofnacta o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                final Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ofnacta();
            o.setIdoficina(rs.getString(alias + ".idoficina"));			
            // index grows by one per column read, three in all, and is passed on to the next DAO
            // even though the reads here use labels.
            ++index;
            o.setCuenta(rs.getString(alias + ".cuenta"));			
            ++index;
            o.setIdoficinanuevo(rs.getString(alias + ".idoficinanuevo"));			
            ++index;
            // If joins remain, the next one names the DAO class for the following entity; that DAO
            // gets the same iterator, so the joins are used in order, and the map it returns
            // receives this entity under alias on the way back.
            if (join.hasNext()) {
                final Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector at each row, so it needs a
                // binding there.
                final GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last entity of the chain creates the ModelMap that all earlier levels add
                // their models to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that sets only the fields whose value differs between before and after. For
     * example, before idoficinanuevo "A" and after "B" with equal keys gives "UPDATE
     * camiones.ofnacta SET idoficinanuevo = ? WHERE idoficina = ? AND cuenta = ?" filled with B
     * and the key values.
     */
    private String getShortUpdate(final Ofnacta before,final Ofnacta after) throws SQLException {
        final ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.ofnacta SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (!before.getIdoficinanuevo().equals(after.getIdoficinanuevo())) {
            temp += "idoficinanuevo = ?, ";
            lista.add(after.getIdoficinanuevo());
        }
        // If no field differs, temp still equals the prefix and "" is returned instead of a
        // statement.
        if (!temp.equals("UPDATE camiones.ofnacta SET ")) {
            // Removes the trailing ", " left by the last SET item before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND cuenta = ?";
            // The WHERE values come from after, matching the key that the UPDATE statement in edit
            // used.
            lista.add(after.getIdoficina());
            lista.add(after.getCuenta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
