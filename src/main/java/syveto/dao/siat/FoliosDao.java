/*
 * Reads and writes rows of the siat.folios table, keyed by tipofolio. Each public operation gets a
 * connection for the injected server from Persistencia, runs one prepared statement, and closes
 * the result set, statement and connection in a finally block. SQL failures are logged together
 * with the rendered query and reported as -1 or null instead of being thrown. Most operations
 * reset lastQuery and then fill it with the rendered SQL, which getLastQuery exposes. Plain
 * queries map rows through getEntityFromRS, while joined queries build a ModelMap through
 * getMapFromRS, which follows the Join chain from one DAO to the next.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Folios;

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
import java.util.List;
import java.util.logging.Level;

/**
 * Clase dao con operaciones básicas
 */
public class FoliosDao implements GenericDao<Folios> {
    //instancia de la clase que realiza la persistencia
    protected Persistencia persistencia; 
    //ID del servidor a consultar
    protected String server;
    //Última query lanzada
    protected String lastQuery = "";
    //Constantes de operaciones básicas.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.folios";
    /**
     * Base select with no WHERE clause; findBy appends one when the criteria supplies values to
     * bind.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.folios";
    /**
     * tipofolio acts as the row key for lookup, delete and update.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.folios WHERE tipofolio = ? ";
    /**
     * Positional insert, so the table's column order must match the binding order in create:
     * tipofolio, idfolio, clavefolio, descripcion.
     */
    private static final String INSERT = "INSERT INTO siat.folios VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.folios WHERE tipofolio = ? ";
    /**
     * tipofolio is bound last and only used to select the row, so this statement never changes the
     * key.
     */
    private static final String UPDATE = "UPDATE siat.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";
    
    /**
     * Guice supplies both arguments; the server id comes from the binding named Server205 and is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public FoliosDao(Persistencia persistencia, @Named("Server205") String server){
            this.persistencia = persistencia;
            this.server = server;
    }
    
    /**
     * Holds only the most recent call's SQL, since every operation that resets it overwrites it.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, which is 1 for a single-row insert, not a
     * generated key; it returns -1 when an SQLException is logged.
     */
    @Override
    public long create(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The index climbs from 1 so that each setter fills the next placeholder in INSERT
            // order.
            int i = 1;
            pp.setInt(i++, o.getTipofolio()); 
            pp.setInt(i++, o.getIdfolio()); 
            pp.setString(i++, o.getClavefolio()); 
            pp.setString(i++, o.getDescripcion()); 
            // Rendered before execution so that the failure log below can include the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row first; when no row has that tipofolio, or the lookup failed, nothing is
     * executed and -1 is returned. Note that find also resets lastQuery.
     */
    @Override
    public int edit(Folios obj) {
        lastQuery = "";
        Folios original = find(obj);
        if (original != null) {
            Folios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio()); 
                pp.setString(i++, o.getClavefolio()); 
                pp.setString(i++, o.getDescripcion()); 
                pp.setInt(i++, o.getTipofolio()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after any successful run
                // lastQuery becomes the shorter form. For example, if only idfolio went from 5 to
                // 7, it lists just idfolio with the value 7 and the WHERE on tipofolio; if nothing
                // changed, it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                        .getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by tipofolio only and ignores the other fields. Returns the number of rows removed
     * (0 when none matched) or -1 on error.
     */
    @Override
    public int remove(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Only the argument's tipofolio is read. The result is a new Folios built from the first
     * matching row, and a null result means either no match or a logged failure.
     */
    @Override
    public Folios find(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Runs a joined query whose SELECT/FROM text is jb.toString(). A null jb returns an empty list
     * before lastQuery is touched, and any exception returns null.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList(); //Esto debe ser una error, si no hay join no se debe ejecutar el método
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A WHERE keyword is added only when there are values to bind. Otherwise the criteria
            // text is appended directly, so it must start with whatever separator it needs.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());//Con valores para substituir
                }
                else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must line up with the
                    // ? placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row walks the join chain from
                // the first join again.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public java.util.List<Folios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folios o = null;
        List<Folios> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                //Los in pueden significar vacío IN ()    
                 if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());//Con valores para substituir
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            // Each row becomes a Folios; since rs is non-null here, getEntityFromRS always returns
            // an object.
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * A null criteria selects every row unfiltered; the result is null on a logged failure.
     */
    @Override
    public java.util.List<Folios> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a SELECT whose first column in the first row holds the count, because the same
     * criteria assembly as findBy is appended to it. Returns 0 when no row comes back and -1 on
     * error.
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
            }
            else{
                //Los in pueden significar vacío IN ()    
                 if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());//Con valores para substituir
                }
                else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Counts with GET_COUNT under the given criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Uses the database server's clock instead of the JVM's, so the value follows the server's
     * time. It does not touch lastQuery and logs the literal query on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String temp = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(temp);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a java.util.Date subclass, so it is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, temp, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the current row by column name, so the caller must already have positioned it with
     * next(). SQL NULL in the int columns comes back as 0 through getInt, and the method returns
     * null only for a null rs.
     */
    @Override
    public Folios getEntityFromRS(ResultSet rs) throws SQLException {
        Folios o = null;
        if (rs != null) {
            o = new Folios();
            o.setTipofolio(rs.getInt("tipofolio"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }

    /**
     * Builds one level of a joined row. The alias comes from actual when an earlier DAO passed its
     * join; otherwise the first join is taken from the iterator. Columns are read by
     * alias-qualified labels, so the query must expose them as, for example, f.tipofolio.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Folios o = null;
        String alias;
        if (rs != null && join != null) {
            alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Folios();
            o.setTipofolio(rs.getInt(alias +".tipofolio"));
            // index grows by one per column read (four in all) and is handed to the next DAO,
            // although this level looks columns up by label.
            index++;
            o.setIdfolio(rs.getInt(alias +".idfolio"));
            index++;
            o.setClavefolio(rs.getString(alias +".clavefolio"));
            index++;
            o.setDescripcion(rs.getString(alias +".descripcion"));
            index++;

            // When more joins remain, the next join's DAO class is resolved from the Guice
            // injector and called with the same iterator and that join, so the chain recurses
            // until the iterator is used up. For joins [f, t], the t DAO builds the map and Folios
            // is then added under f.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else{
                // Only the last level in the chain creates the map; each level adds its own model
                // as the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE for the log that lists only the columns whose values differ, each
     * with the new value. The strings are compared by calling equals on the before values, so
     * before must have non-null clavefolio and descripcion.
     */
    private String getShortUpdate(Folios before, Folios after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE siat.folios SET ";
        if (before.getTipofolio() != after.getTipofolio()) {
            temp+="tipofolio = ?, ";
            lista.add(after.getTipofolio());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp+="idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getClavefolio().equals(after.getClavefolio())) {
            temp+="clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp+="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // The untouched prefix means nothing differed, so an empty string is returned instead of
        // an invalid statement.
        if(!temp.equals("UPDATE siat.folios SET ")){
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length()- 2);
            temp += " WHERE tipofolio = ?";
            lista.add(after.getTipofolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            temp = "";
        }
        
        return temp;
    }
        
    
    
    
}
