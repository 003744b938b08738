/*
 * Data access for the siat.permisos table, whose rows are keyed by idpersonal, idsistema and
 * opcion and carry an int permiso value. Each public method opens its own connection through
 * persistencia for the injected server name, prepares one statement, binds values, runs it and
 * closes the statement, result set and connection in finally. Before running, most methods store a
 * rendered copy of the SQL with its values in lastQuery; that single field is shared by every
 * call, so getLastQuery only reflects the latest one. SQL errors are logged and reported as -1 or
 * null, not thrown. Joined reads go through findBy with a JoinBuilder, which hands each row to
 * getMapFromRS; that method chains to the DAOs of the other joined tables.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Permisos;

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

public class PermisosDao implements GenericDao<Permisos> {

    /**
     * Source of connections; every method calls connect with server and gets a new connection that
     * it closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to each connect call, fixed at construction.
     */
    protected String server;
    /**
     * Rendered SQL of the last statement this instance prepared, or "" if none was recorded. Each
     * operation overwrites it, and edit replaces it with a shorter statement that lists only the
     * changed columns.
     */
    protected String lastQuery = "";
 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.permisos";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.permisos";
    /**
     * Lookup by the full composite key; the three placeholders are bound in the order idpersonal,
     * idsistema, opcion.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.permisos "
                                                + "WHERE idpersonal = ? AND idsistema = ? AND opcion = ? ";
    /**
     * No column list, so the table's own column order decides where each value goes; create binds
     * idpersonal, idsistema, opcion, permiso in that order.
     */
    private static final String INSERT = "INSERT INTO siat.permisos VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.permisos "
                                                + "WHERE idpersonal = ? AND idsistema = ? AND opcion = ? ";
    /**
     * Only permiso changes; the key columns are bound after it, as placeholders two to four.
     */
    private static final String UPDATE = "UPDATE siat.permisos SET permiso = ? "
                                                + "WHERE idpersonal = ? AND idsistema = ? AND opcion = ?";
 
    /**
     * Guice supplies both arguments; the server name comes from a named binding.
     */
    @Inject
    public PermisosDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count that executeUpdate reports, normally 1 for one inserted row, or -1
     * after a logged SQLException.
     */
    @Override
    public long create(Permisos o) {        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++,o.getOpcion());
            pp.setInt(i++,o.getPermiso());
            // The SQL is rendered before it runs, so lastQuery still holds it when the failure is
            // logged.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs find first, which opens and closes its own connection and resets lastQuery. If no row
     * has obj's key, or find fails, nothing is updated and -1 is returned. Otherwise permiso is
     * overwritten and the affected row count is returned.
     */
    @Override
    public int edit(Permisos obj) {
        lastQuery = "";
        // Kept as the before state for getShortUpdate. It was read using obj's key, so only
        // permiso can differ between the two objects.
        Permisos original = this.find(obj);
        if(original!=null){
            Permisos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getPermiso());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsistema());
                pp.setInt(i++, o.getOpcion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a run, lastQuery becomes the changed-columns form. If permiso was
                // unchanged, getShortUpdate returns "" and lastQuery is left empty.
                if(key>=0)
                    lastQuery = this.getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    
    /**
     * Deletes by the composite key alone; permiso on the argument is ignored. Returns the number
     * of rows removed (0 if none matched) or -1 on error.
     */
    @Override
    public int remove(Permisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getOpcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Returns a new Permisos read from the first matching row, null if no row matches, and also
     * null on a logged SQLException, so callers cannot tell the two cases apart.
     */
    @Override
    public Permisos find(Permisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getOpcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    
    /**
     * Returns one ModelMap per result row, each holding the Permisos and the models of the joined
     * tables under their aliases. A null jb yields an empty list without opening a connection; any
     * exception is logged and yields null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three forms of the SQL. With no criteria, the join text is used alone. With bound
            // values, " WHERE " is placed before the criteria. With no values, the criteria text
            // is appended directly, so it must carry its own leading keyword or spacing.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound positionally from 1, in list order, to the placeholders in
                    // getPreparedCriteria.
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is built for each row, so each row walks the whole join list
                // again; passing null as the current join makes getMapFromRS take its alias from
                // the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same three SQL forms as the join variant, built on FIND_BY_BASE. Returns an empty list when
     * nothing matches and null after a logged SQLException.
     */
    @Override
    public List<Permisos> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Permisos o = null;
            List<Permisos> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if(cb==null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    /**
     * A null criteria selects every row of the table.
     */
    @Override
    public List<Permisos> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count; criteria are added the same way
     * findBy adds them. The result is that column's value from the first row, 0 if no row is
     * returned, or -1 on error.
     */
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts over siat.permisos, filtered by cb when cb is given.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's; the Timestamp returned is a Date subclass.
     * Returns null on error or if no row comes back.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // lastQuery is left untouched here, so the literal SQL is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor already points at, by plain column name; the caller must have
     * called next. Returns null only for a null result set.
     */
    @Override
    public Permisos getEntityFromRS(ResultSet rs) throws SQLException{
        Permisos o = null;
        if (rs != null) {
            o = new Permisos();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setOpcion(rs.getInt("opcion"));
            o.setPermiso(rs.getInt("permiso"));
            return o;
        }
        return null;
    }

    /**
     * Builds the map for the current row of a joined query. The alias comes from actual when it is
     * given, otherwise from the next join in the iterator. Columns are read by alias-qualified
     * name, e.g. alias p reads p.idpersonal and p.permiso. If more joins remain, the next one's
     * DAO class is looked up through the injector, and that DAO continues with the same iterator,
     * so joins are used up in list order. Each level adds its own model after the deeper call
     * returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Permisos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Permisos();
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            // index counts the four columns read here and is passed on to the next DAO in the
            // chain.
            index++;
            o.setIdsistema(rs.getInt(alias+".idsistema"));
            index++;
            o.setOpcion(rs.getInt(alias+".opcion"));
            index++;
            o.setPermiso(rs.getInt(alias+".permiso"));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                // Each join after the first needs a DAO class to resolve, or mapping stops with
                // this RuntimeException.
                if(j.getDao()==null)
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
     * Renders, for lastQuery, an UPDATE that sets only the fields that differ, bound to the after
     * values and keyed on after's key. Example: permiso 0 before and 1 after gives "UPDATE
     * siat.permisos SET permiso = ? WHERE idpersonal = ? AND idsistema = ? AND opcion = ?" with
     * values [1, idpersonal, idsistema, opcion]. It only builds text and never runs the statement.
     */
    private String getShortUpdate(Permisos before, Permisos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.permisos SET ";
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdsistema()!=after.getIdsistema()){
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if(before.getOpcion()!=after.getOpcion()){
            temp += "opcion = ?, ";
            lista.add(after.getOpcion());
        }
        if(before.getPermiso()!=after.getPermiso()){
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        // Text still equal to the prefix means no field changed, so "" is returned.
        if(!temp.equals("UPDATE siat.permisos SET ")){
            // Drops the ", " after the last SET assignment before the WHERE clause is added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpersonal = ? AND idsistema = ? AND opcion = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdsistema());
            lista.add(after.getOpcion());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
