/*
 * Reads and writes rows of contabilidad.notaCon, each paired with a NotaConMA detail that
 * NotaConMADao stores. Every database method opens its own connection to the configured server,
 * binds parameters, keeps a readable copy of the SQL in lastQuery and closes the statement, result
 * set and connection in finally. create, edit and remove write the header row first, then get a
 * NotaConMADao from the injector, give it the header's tabla and pass it the detail. SQL errors
 * are logged and returned as -1 or null instead of being thrown. The join variant of findBy builds
 * each row's ModelMap by chaining getMapFromRS through the DAO of every join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.NotaCon;
import syveto.model.contabilidad.NotaConMA;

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

public class NotaConDao  implements GenericDao<NotaCon> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its values filled in, for logging. Every method except
     * getCurrentDate resets it to empty at the start. After edit it holds only the columns that
     * changed, and it is empty if nothing changed.
     */
    protected String lastQuery="";

    /**
     * Stays null until create, edit or remove reaches its detail step. Each such call replaces it
     * with a new instance from the injector, so getNotaConMADao returns the DAO used last.
     */
    protected NotaConMADao daoMA;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.notaCon";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.notaCon";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.notaCon WHERE no_nota = ? ";
    /**
     * The VALUES list has no column names, so create binds no_nota, tabla, status and idinforme in
     * the table's own column order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.notaCon VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.notaCon WHERE no_nota = ? ";
    /**
     * getShortUpdate cuts this text at "tabla" and at " WHERE", so both markers must stay if the
     * statement is changed.
     */
    private static final String UPDATE = "UPDATE contabilidad.notaCon SET tabla = ?, status = ?, idinforme = ? WHERE no_nota = ?";


    @Inject
    public NotaConDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return this.lastQuery;
    }

    public NotaConMADao getNotaConMADao()
    {
        return this.daoMA;
    }

    @Override
    public long create(NotaCon o) {
        lastQuery="";
        NotaConMA objNotaConMA = o.getObjNotaConMA();
        // A missing detail throws before any connection is opened. Nothing is written in that
        // case.
        if(objNotaConMA==null) throw new IllegalStateException("Faltan objetos por inicilizarse");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_nota());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getIdinforme());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The affected-row count is used as the result. A value above 0 means the header row
            // went in and the detail can follow.
            long key = ps.executeUpdate();
            if (key > 0) {
                daoMA = InjectorContainer.getInject().getInstance(NotaConMADao.class);
                
                daoMA.setTabla(o.getTabla());
                key = daoMA.create(objNotaConMA);
                // Without its detail the header row is deleted again.
                if (key < 0) {
                    DBUtils.close(ps);
                    // The insert statement is closed before ps is reused, because finally closes
                    // only the last statement held in ps.
                    ps = conn.prepareStatement(DELETE);
                    ps.setString(1, o.getNo_nota());
                    ps.executeUpdate();
                }

                
            }
            // Returns 0 if the header insert touched no rows. Otherwise it returns whatever the
            // detail DAO's create returned, or -1 if a SQLException occurred.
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
    public int edit(NotaCon obj) {
        lastQuery="";
        NotaConMA objNotaConMA = obj.getObjNotaConMA();
        if(objNotaConMA==null) throw new IllegalStateException("Faltan objetos por inicilizarse");
        // find opens and closes its own connection and resets lastQuery. It runs before this
        // method connects. If no row has this no_nota, the method returns -1 and nothing is
        // updated.
        NotaCon original = find(obj);
        if (original == null) {
            return -1;
        }
        NotaCon o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getIdinforme());
            pp.setString(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count that is never negative, so the detail edit runs even
            // when no header row matched.
            if (key >= 0) {
                 // Replaces the full UPDATE text with one that lists only the fields that differ
                 // from the stored row.
                 lastQuery = getShortUpdate(original, o);
                 daoMA = InjectorContainer.getInject().getInstance(NotaConMADao.class);

                daoMA.setTabla(o.getTabla());
                key = daoMA.edit(objNotaConMA);

                
            }
            // The result is the detail DAO's edit result, not the header's row count.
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
    public int remove(NotaCon o) {
        lastQuery="";
        NotaConMA objNotaConMA = o.getObjNotaConMA();
        if(objNotaConMA==null) throw new IllegalStateException("Faltan objetos por inicilizarse");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // The header row is deleted first. The detail removal follows on any non-negative
            // count, including 0.
            if (key >= 0) {
                 daoMA = InjectorContainer.getInject().getInstance(NotaConMADao.class);
                
                daoMA.setTabla(o.getTabla());
                key = daoMA.remove(objNotaConMA);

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

    @Override
    public NotaCon find(NotaCon o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only no_nota from the argument is used. The row found is returned as a new object,
            // and the argument keeps its other values.
            pp.setString(i++, o.getNo_nota());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The lookup is by key, so only the first row is read. If there is no row, the method
            // returns null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // A null JoinBuilder returns an empty list without connecting to the database.
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    // lastQuery gets " WHERE " whenever the values list is not null, even when it
                    // is empty. In that case the logged text can differ from the SQL that actually
                    // ran.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else
            {
                 lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list, so the chain always starts at
                // the first join, with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<NotaCon> findBy(CriteriaBuilder cb) {
            lastQuery="";
        NotaCon o = null;
        List<NotaCon> list = new ArrayList<NotaCon>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Builds the SQL in the same three ways as the join variant, on top of the plain
            // SELECT of this table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=FIND_BY_BASE;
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
            // Returns null on error and an empty list when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<NotaCon> findAll() {
        // Null criteria take the branch without a WHERE, so every row of the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    lastQuery="";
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
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else {
                lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock, not the JVM's clock. The Timestamp is returned as
            // a plain Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public NotaCon getEntityFromRS(ResultSet rs) throws SQLException {

    // Reads the row under the cursor by plain column names, so the caller must already have called
    // next(). A null result set returns null.
    NotaCon o = null;
        if(rs!=null){
            o = new NotaCon();
            o.setNo_nota(rs.getString("no_nota"));
            o.setTabla(rs.getString("tabla"));
            o.setStatus(rs.getInt("status"));
            o.setIdinforme(rs.getInt("idinforme"));
            return o;
        }
        return null;
}
@SuppressWarnings("unchecked")
@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
InstantiationException, IllegalAccessException
{
    
    ModelMap mc = null;
    NotaCon o = null;
    // With a null result set or a null iterator it returns null, and findBy skips null maps.
    if(rs!=null&&join!=null)
    {
        String alias = null;
        // actual is set when another DAO passed the join it already took. When this DAO starts the
        // chain, it takes the next join for its own alias.
        if (actual != null)
        {
            alias = actual.getAlias();
        }else if (join.hasNext()) 
        {
            Join j = join.next();
            alias = j.getAlias();
        }

        
            o = new NotaCon();
            // Columns are read by alias-prefixed labels such as "A.no_nota". index is only
            // advanced past this entity's four columns, and the count is handed on to the next
            // DAO.
            o.setNo_nota(rs.getString(alias + ".no_nota"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            index++;

            GenericDao dao=null;
        // The next join names the DAO class that reads the next entity. That DAO shares the same
        // iterator, so the joins are taken one by one. The last DAO in the chain creates the empty
        // ModelMap.
        if (join.hasNext())
        {
            Join j = join.next();
            if (j.getDao() != null)
            {
                dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            } else
            {
                // A join without a DAO class stops the whole row. The join findBy catches this and
                // returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            mc = dao.getMapFromRS(rs, index, join, j);
        } else
        {
            mc = new ModelMap(new HashMap<String, Object>());
        }
            // Models are added as the calls return. Example: with joins A (this DAO) then B, this
            // DAO reads A's columns and moves index from 1 to 5. B's DAO gets index 5, creates the
            // map and adds B. Then A is added here.
            mc.addModel(alias, o);

    }
    return mc;
}
    
    private String getShortUpdate(NotaCon before, NotaCon after) throws SQLException{
        
        ArrayList<Object> lista=new ArrayList<Object>();
        // The prefix is the UPDATE text before "tabla", that is the table name and SET. It is also
        // the baseline used to tell whether any field changed.
        String temp=UPDATE.substring(0, UPDATE.indexOf("tabla"));
        
        // For each field that differs, a "column = ?, " pair is added with the new value, in
        // column order.
        if(!before.getNo_nota().equals(after.getNo_nota())){ 
            temp+="no_nota = ?, ";
            lista.add(after.getNo_nota());
                    }
        if(!before.getTabla().equals(after.getTabla())){ 
            temp+="tabla = ?, ";
            lista.add(after.getTabla());
                    }
        if(before.getStatus() != after.getStatus()) { 
            temp+="status = ?, ";
            lista.add(after.getStatus());
                    }
        if(before.getIdinforme() != after.getIdinforme()) { 
            temp+="idinforme = ?, ";
            lista.add(after.getIdinforme());
                    }

        // Example: only status changed from 1 to 2. The text becomes the prefix plus "status = ?,
        // ". The trailing ", " is cut, " WHERE no_nota = ? " is appended, and the values are [2,
        // no_nota].
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("tabla")))) {
            temp= temp.substring(0, temp.length()-2);
            temp+=UPDATE.substring(UPDATE.indexOf(" WHERE"), UPDATE.length());
            // The key value comes from the new object. The result is only used as text for
            // lastQuery and is never executed.
            lista.add(after.getNo_nota());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no field differed.
        return "";
        }
    }
