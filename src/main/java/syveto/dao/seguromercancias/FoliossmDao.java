/*
 * Reads and writes rows of the seguromercancias.foliossm table, keyed by tipofolio, through JDBC
 * prepared statements on connections that Persistencia opens for the injected server name. Every
 * public method opens its own connection and closes it, with its statement and result set, in
 * finally, so no connection outlives a call. Before a statement runs, the method records the query
 * text in lastQuery, which the error logger receives and getLastQuery exposes; since it is
 * instance state, it reflects whichever call ran last. Plain rows become Foliossm objects through
 * getEntityFromRS, while join queries become ModelMap entries through getMapFromRS, which hands
 * the rest of a join chain to the DAO named by each Join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Foliossm;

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
import java.util.Objects;
import java.util.logging.Level;

public class FoliossmDao implements GenericDao<Foliossm> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; most methods reset it to an
     * empty string first, so a statement that fails before being rendered logs an empty query
     * rather than the previous call's text.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.foliossm";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.foliossm";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.foliossm WHERE tipofolio = ? ";
    /**
     * Positional insert with no column list, so the binding order in create (tipofolio, idfolio,
     * clavefolio, descripcion) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.foliossm VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.foliossm WHERE tipofolio = ? ";
    /**
     * tipofolio is bound last because it is the WHERE key; edit sets its parameters in exactly
     * this order.
     */
    private static final String UPDATE = "UPDATE seguromercancias.foliossm SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";

    /**
     * Built by Guice; the server string selects which database Persistencia connects to on every
     * call.
     */
    @Inject
    public FoliossmDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() { return lastQuery; }


    @Override
    public long create(Foliossm o){
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getClavefolio());
            pp.setString(i++, o.getDescripcion());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1; -1 is returned only after an SQLException has been logged.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Foliossm obj){
        lastQuery = "";
        // find runs its own query on a separate connection and resets lastQuery; when no row has
        // this tipofolio, no update is attempted and -1 is returned, the same value as a database
        // error.
        Foliossm original = find(obj);
        if(original != null){
            Foliossm o = obj;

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
                if(key >= 0){

                 // On success lastQuery is replaced by a statement naming only the changed
                 // columns, built from the stored row and the new values; it is empty when nothing
                 // differed, even though the full UPDATE still ran.
                 lastQuery = this.getShortUpdate(original, o);   

                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Foliossm o){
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

            // Returns the number of rows deleted, which is 0 when no row has this tipofolio.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Foliossm find(Foliossm o){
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
            // Only the first matching row is read; null here means no row, while the null at the
            // end means a logged SQLException, so callers cannot tell the two apart.
            if(!rs.next())
                return null;

            // The parameter variable is reused for the result; a new Foliossm is returned and the
            // caller's object is left as it was.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else{
                    // WHERE is inserted only when the criteria carry bound values; otherwise the
                    // criteria text is appended directly, so it must supply its own leading space
                    // or keyword.
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        // Values are bound in list order starting at index 1, so they must line up
                        // with the placeholders in getPreparedCriteria.
                        for (Object value  : cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = jb.toString()  + cb.getPreparedCriteria();
                }else
                    lastQuery = jb.toString();


                rs = ps.executeQuery();
                while(rs.next()){
                    // Each row gets a fresh iterator over the join list, index 1 and no current
                    // join, so getMapFromRS takes the first join's alias for this table and walks
                    // the remaining joins for the joined tables.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!=null)
                        list.add(mm);
                }
                return list;

            }catch(Exception ex) {
                // Catches Exception rather than SQLException because mapping can also throw the
                // reflection exceptions declared by getMapFromRS and the RuntimeException for a
                // join without a DAO; after logging, null is returned, unlike the empty list for a
                // missing JoinBuilder.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Foliossm> findBy(CriteriaBuilder cb){
        lastQuery = "";

        Foliossm o = null;
        List<Foliossm> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else{
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object value  : cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }else
                    lastQuery = FIND_BY_BASE;


                rs = ps.executeQuery();
                while(rs.next()){
                    o = getEntityFromRS(rs);
                    if(o!=null)
                        list.add(o);
                }
                return list;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Foliossm> findAll() {
        // Null criteria make findBy run the bare SELECT over the whole table.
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
            try {
                if(cb == null){
                    // query is the base statement; criteria are attached to it by the same WHERE
                    // rule as findBy.
                    ps = conn.prepareStatement(query);
                }else{
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object value  : cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = query + cb.getPreparedCriteria();
                }else
                    lastQuery = query;

                rs = ps.executeQuery();
                // COUNT(*) yields one row, so rows normally comes from column 1; 0 remains if no
                // row came back, and -1 signals a logged SQLException.
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database rather than the JVM for the time, so the result follows the
            // server's clock; the Timestamp is returned as a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;

            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Foliossm getEntityFromRS(ResultSet rs) throws SQLException{
        Foliossm o = null;
        // Reads the current row by column name, so the caller must already have positioned the
        // cursor with next(); a null ResultSet yields null.
        if(rs != null){
            o = new Foliossm();
            o.setTipofolio(rs.getInt("tipofolio"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Foliossm o = null;

        // For one row of a join chain, this DAO reads its own columns under its alias, then passes
        // the shared iterator on, so each join is consumed once per row.
        if(rs != null && join != null){
            String alias = null;
            //Si no se recibe el join actual, se toma el siguiente del iterador
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Foliossm();
            o.setTipofolio(rs.getInt(alias + ".tipofolio"));
            // index advances once per column, four in all, so a call starting at 1 hands 5 to the
            // next DAO as the position after this table's columns; the reads here use
            // alias-qualified labels, not index.
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setClavefolio(rs.getString(alias + ".clavefolio"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // Each join after the current one must name a DAO class, because that class is
                // fetched from the injector to map the joined table's columns.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                // The next DAO receives the same iterator and its own Join as actual, so it uses
                // that join's alias without advancing the iterator again; the map it returns then
                // gets this entity added under this alias.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last join in the chain creates the empty map that this level then fills with
                // its entity.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    private String getShortUpdate(Foliossm before, Foliossm after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps the prefix up to and including the space after SET, that is "UPDATE
        // seguromercancias.foliossm SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5);
         if(before.getTipofolio() != after.getTipofolio()){
            temp += "tipofolio = ?, ";
            lista.add(after.getTipofolio());
        }
         if(before.getIdfolio() != after.getIdfolio()){
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
         // Objects.equals lets a null on either side count as a change only when the other side is
         // not null.
         if(!Objects.equals(before.getClavefolio(), after.getClavefolio())){
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
         if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

            // If no column was appended the prefix is unchanged, so an empty string is returned
            // and edit leaves lastQuery empty.
            if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5))){
                
                // Drops the trailing ", " of the last column. Example: only idfolio changed from 3
                // to 7 with tipofolio 2 gives "UPDATE seguromercancias.foliossm SET idfolio = ?
                // WHERE tipofolio = ?" with values [7, 2].
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE tipofolio = ?";

                lista.add(after.getTipofolio());

                return DBUtils.getQueryFromprepareStatement(temp, lista);
            
            }else return "";
    }

}
