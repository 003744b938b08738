/*
 * Maps rows of the rutaslogisticas.completos_movedor table to Completos_movedor objects and back,
 * using fixed SQL strings or SQL built from a CriteriaBuilder and JoinBuilder. Each public
 * operation opens its own connection from Persistencia for the injected server name, binds
 * parameters in placeholder order, runs the statement and closes result set, statement and
 * connection in finally. Every call resets lastQuery and then fills it with a readable rendering
 * of what it ran, which callers read afterwards through getLastQuery. That field is instance
 * state, so concurrent calls on one instance overwrite each other's text. SQL errors in the public
 * operations are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Completos_movedor;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Completos_movedorDao implements GenericDao<Completos_movedor>  {

    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the most recent call with its values filled in; it is overwritten by each
     * call and left empty when an operation fails before it is built.
     */
    protected String lastQuery = "";
    /**
     * Read by create alone, to choose between INSERT and INSERT IGNORE; it stays set for later
     * calls until changed.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM rutaslogisticas.completos_movedor";

    private static final String FIND_BY_BASE
            = "SELECT * FROM rutaslogisticas.completos_movedor";

    private static final String FIND_BY_ID
            = FIND_BY_BASE
            + " WHERE id = ? ";

    /**
     * The leading null lets the database assign id; the five placeholders are positional with no
     * column list, so they rely on the table's column order matching the bind order in create.
     */
    private static final String INSERT
            = "INSERT INTO rutaslogisticas.completos_movedor VALUES (null,?,?,?,?,?)";

    /**
     * INSERT IGNORE skips a row that would break a key constraint instead of failing, so create
     * then gets no generated key.
     */
    private static final String INSERT_IGNORE
            = "INSERT IGNORE INTO rutaslogisticas.completos_movedor VALUES (null,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM rutaslogisticas.completos_movedor WHERE id = ? ";

    /**
     * Writes every column except id from the object; id is only the sixth placeholder, in the
     * WHERE.
     */
    private static final String UPDATE
            = "UPDATE rutaslogisticas.completos_movedor"
            + " SET id_req = ?, id_movedor = ?, id_personal = ?, id_oficina = ?, fecha_mod = ?"
            + " WHERE id = ?";     

    @Inject
    public Completos_movedorDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Completos_movedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // i advances once per bind, so the setter order must match the placeholder order in
            // INSERT.
            int i = 1;
                    pp.setInt(i++,o.getId_req());
 pp.setInt(i++,o.getId_movedor());
 pp.setInt(i++,o.getId_personal());
 pp.setString(i++,o.getId_oficina());
 // Converts the Date to a Timestamp so the time of day is stored; a null date is bound as null.
 pp.setTimestamp(i++,o.getFecha_mod() != null?new Timestamp(o.getFecha_mod().getTime()):null); 
            // Built after binding so the logged text contains the actual values.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Completos_movedor obj) {
        lastQuery = "";
        Completos_movedor original = find(obj);
        if(original != null){
            Completos_movedor o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setInt(i++,o.getId_req());
 pp.setInt(i++,o.getId_movedor());
 pp.setInt(i++,o.getId_personal());
 pp.setString(i++,o.getId_oficina());
 pp.setTimestamp(i++,o.getFecha_mod() != null?new Timestamp(o.getFecha_mod().getTime()):null); 
                // The id fills the last placeholder, the WHERE id = ? clause.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so after any completed update lastQuery is
                // replaced by the changed-columns form, which is "" when no value differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Completos_movedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++,o.getId()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Completos_movedor find(Completos_movedor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setInt(i++,o.getId());  
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria has values; otherwise the criteria text is
            // appended as is with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator, so the first join's alias is
                // used for this table's columns and later joins go to their own DAOs.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Completos_movedor> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Completos_movedor o = null;
        List<Completos_movedor> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Completos_movedor> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return  -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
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
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Completos_movedor getEntityFromRS(ResultSet rs) throws SQLException{
        Completos_movedor o = null;
        if (rs != null) {
            o = new Completos_movedor();
            o.setId(rs.getInt("id"));
            o.setId_req(rs.getInt("id_req"));
            o.setId_movedor(rs.getInt("id_movedor"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Completos_movedor o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is given when another DAO in the chain called in; at the start of a chain the
            // alias comes from the first join instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Completos_movedor();
            // index counts the six columns read here and is passed on, though the reads themselves
            // go by label, not position.
            o.setId(rs.getInt(alias+".id"));index++;
            o.setId_req(rs.getInt(alias+".id_req"));index++;
            o.setId_movedor(rs.getInt(alias+".id_movedor"));index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));index++;
            o.setId_oficina(rs.getString(alias+".id_oficina"));index++;
            o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));index++;

            
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // Thrown rather than returned; the join variant of findBy catches it, logs it
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the class the Join
                // records.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                 // The last DAO in the chain creates the map that every earlier DAO then adds its
                 // model to.
                 mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
           
        }
        return mc;
    }
 
    /**
     * Builds a log-only UPDATE naming just the columns whose values differ between before and
     * after; it is not executed.
     */
    private String getShortUpdate(Completos_movedor before, Completos_movedor after) throws SQLException{ 
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.completos_movedor SET ";
        if(before.getId() != after.getId()){
            temp += "id = ?, ";
            lista.add(after.getId());}
 if(before.getId_req()!= after.getId_req()){
            temp += "id_req = ?, ";
            lista.add(after.getId_req());}
 if(before.getId_movedor()!= after.getId_movedor()){
            temp += "id_movedor = ?, ";
            lista.add(after.getId_movedor());}
 if(before.getId_personal()!= after.getId_personal()){
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());}
 // Objects.equals treats two null office values as equal and avoids a NullPointerException.
 if(!Objects.equals(before.getId_oficina(), after.getId_oficina())){
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());}
 // The first branch covers a non-null old date that changed (including to null); the second covers
 // a null old date replaced by a value, so two nulls count as unchanged.
 if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null
                || after.getFecha_mod() == null)){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }

        // Comparing with the bare prefix detects that nothing changed. Otherwise the trailing ", "
        // is cut, e.g. "…SET id_req = ?, " becomes "…SET id_req = ? WHERE id = ?", with the new id
        // bound last.
        if(!temp.equals("UPDATE rutaslogisticas.completos_movedor SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
