/*
 * Data access for rows of contabilidad.detalle_requisicion, identified by the pair idrequisicion
 * and iddetalle and mapped to Detalle_requisicion objects carrying campo and tipodato. Each
 * database operation gets a fresh connection from Persistencia for the injected server name, binds
 * its values, runs one statement and closes result set, statement and connection in a finally
 * block. Most operations first store a printable form of their SQL in lastQuery, which
 * getLastQuery exposes and the SQLException handlers log. Failures come back as -1 or null instead
 * of being thrown. The join search walks a JoinBuilder so that each joined table's DAO adds its
 * own model to one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Detalle_requisicion;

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
 * Implements GenericDao, so the join logic in getMapFromRS can reach this DAO or any other through
 * the injector by class alone.
 */
public class Detalle_requisicionDao  implements GenericDao<Detalle_requisicion>   {
    /**
     * Source of connections; connect is called with server at the start of every statement-running
     * method.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance-level record of the last statement built. Each method that sets it resets it to ""
     * first, so a failure before the text is built leaves it empty.
     */
    protected String lastQuery;
    
    
    /**
     * Base text for getCount(cb); criteria text is appended after it just as for the SELECT
     * queries.
     */
    private static final String GET_COUNT =                 "SELECT COUNT(*) FROM contabilidad.detalle_requisicion";
    private static final String FIND_BY_BASE =              "SELECT * FROM contabilidad.detalle_requisicion";
    /**
     * Both key columns are required, so a lookup matches at most one row if that pair is the
     * table's key.
     */
    private static final String FIND_BY_ID =                FIND_BY_BASE + " WHERE idrequisicion = ? AND iddetalle = ? ";
    /**
     * Positional insert with no column list: the bind order in create (idrequisicion, iddetalle,
     * campo, tipodato) must match the table's column order.
     */
    private static final String INSERT =                    "INSERT INTO contabilidad.detalle_requisicion VALUES (?,?,?,?)";
    private static final String DELETE =                    "DELETE FROM contabilidad.detalle_requisicion WHERE idrequisicion = ? AND iddetalle = ? ";
    /**
     * Only campo and tipodato are written; the key columns are used solely to select the row.
     */
    private static final String UPDATE =                    "UPDATE contabilidad.detalle_requisicion SET campo = ?, tipodato = ? WHERE idrequisicion = ? AND iddetalle = ?";
 
    /**
     * Guice supplies the server name bound as "Server13"; it is only passed through to
     * persistencia.connect.
     */
    @Inject
    public Detalle_requisicionDao(Persistencia persistencia,@Named("Server13") final String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }       
    
    /**
     * Returns the row count reported by executeUpdate, normally 1, or -1 when the insert raises
     * SQLException, such as on a duplicate key.
     */
    @Override
    public long create(Detalle_requisicion o)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setInt(i++, o.getIddetalle());
            pp.setString(i++, o.getCampo());
            pp.setInt(i++, o.getTipodato());
            // The query text is built before execution so the catch block can log exactly what was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    
    /**
     * Loads the stored row first so the changed columns can be reported afterwards. It returns -1
     * without opening a second connection when no row has the object's key pair.
     */
    @Override
    public int edit(Detalle_requisicion obj)  {
        lastQuery = "";
        // find uses its own connection and overwrites lastQuery; the value is set again below.
        Detalle_requisicion original = find(obj);
        if (original != null) {
            Detalle_requisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getCampo());
                    pp.setInt(i++, o.getTipodato());
                    pp.setInt(i++, o.getIdrequisicion());
                    pp.setInt(i++, o.getIddetalle());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success lastQuery is replaced by the narrower statement from
                    // getShortUpdate. If campo and tipodato are unchanged it becomes "", even
                    // though the full UPDATE still ran and its count is returned.
                    if (key >= 0)
                        lastQuery = getShortUpdate(original, o);
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }    
    
    /**
     * Deletes by key pair and returns the number of rows removed: 0 when nothing matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Detalle_requisicion o)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setInt(i++, o.getIddetalle());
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
    
    /**
     * The argument only supplies the two key values; the result is a new object built from the
     * row, or null for no match or an error.
     */
    @Override
    public Detalle_requisicion find(Detalle_requisicion o)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdrequisicion());
            pp.setInt(i++,o.getIddetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be moved onto the first row before getEntityFromRS reads it; an
            // empty result ends here with null.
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
    
    /**
     * With no JoinBuilder there is no SELECT to run, so an empty list comes back without touching
     * the database. The catch covers Exception, so a join without a DAO class also yields null
     * rather than propagating.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // " WHERE " is added only when the criteria carry bound values; otherwise the
                // criteria text is appended as is, so with no conditions it must supply any
                // spacing or clauses it needs.
                if (cb == null)
                    ps = conn.prepareStatement(jb.toString());
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                
                // Parameters are bound in list order starting at 1, so the placeholders in
                // getPreparedCriteria must appear in the same order as getValuesList.
                int i = 1;
                if (cb != null)
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                else
                    lastQuery = jb.toString();     
                rs = ps.executeQuery();
                while (rs.next()) {    
                    // A fresh iterator is taken per row so each row walks the joins from the first
                    // one, starting at column index 1.
                    mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);            
                    if (mm != null)
                        list.add(mm);
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
    }
    
    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE alone. It returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public List<Detalle_requisicion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalle_requisicion o = null;
        List<Detalle_requisicion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // A null CriteriaBuilder selects every row, which is how findAll works.
                if (cb == null)
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                int i = 1;
                if (cb != null)
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                else
                    lastQuery = FIND_BY_BASE;     
                rs = ps.executeQuery();
                while (rs.next()) {    
                    o = getEntityFromRS(rs);            
                    if (o != null)
                        list.add(o);
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
    }
    
    /**
     * Unfiltered read of the whole table through findBy(null).
     */
    @Override
    public List<Detalle_requisicion> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs the given counting query with optional criteria and returns the first column of the
     * first row. That is 0 if the query yields no row, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null)
                    ps = conn.prepareStatement(query);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                
                int i = 1;
                if (cb != null)
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = query + cb.getPreparedCriteria();
                else
                    lastQuery = query;     
                rs = ps.executeQuery();
                // A COUNT(*) query always yields one row; the check only matters for a
                // caller-supplied query that returns none.
                if (rs.next())
                    rows = rs.getInt(1);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }                
    }
    
    /**
     * Counts through GET_COUNT, so the criteria filter contabilidad.detalle_requisicion.
     */
    @Override
    public int getCount(CriteriaBuilder cb)   {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Total row count, the null-criteria case of getCount(cb).
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the database server's timestamp rather than the JVM clock, returning null on error. It
     * does not touch lastQuery.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;            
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
    
    /**
     * Reads the current row by unqualified column name and never advances the cursor, so callers
     * must call next first.
     */
    @Override
    public Detalle_requisicion getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_requisicion o = null;
        if (rs != null) {
            o = new Detalle_requisicion();
            o.setIdrequisicion(rs.getInt("idrequisicion"));
            o.setIddetalle(rs.getInt("iddetalle"));
            o.setCampo(rs.getString("campo"));
            o.setTipodato(rs.getInt("tipodato"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's four columns, qualified by a join alias, from the current row and chains
     * to the next join's DAO. Example with joins [d, r]: the first call takes alias d from the
     * iterator and moves index from 1 to 5. It then loads r's DAO and calls it with index 5 and
     * actual r. That DAO finds no further join, creates the ModelMap and adds its model under r;
     * back here this model is added under d.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_requisicion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller passing actual has already consumed that Join from the iterator; only the
            // first call in the chain pulls its own alias.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalle_requisicion();
            o.setIdrequisicion(rs.getInt(alias + "." + "idrequisicion"));
            // index counts the columns consumed so far. It is not used for reading here but is
            // handed on, so each DAO in the chain knows where its columns begin.
            index++;
            o.setIddetalle(rs.getInt(alias + "." + "iddetalle"));
            index++;
            o.setCampo(rs.getString(alias + "." + "campo"));
            index++;
            o.setTipodato(rs.getInt(alias + "." + "tipodato"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Any DAO class named in a Join is obtained from the Guice injector, so it must be
                // bound there. Its getMapFromRS continues with the same shared iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
                
            } else
                mc = new ModelMap(new HashMap());
            // The deepest DAO creates the ModelMap, and each level adds its model on the way back,
            // so the map holds one model per alias.
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between the stored row and the
     * new object, for use as lastQuery after edit.
     */
    private String getShortUpdate(Detalle_requisicion before, Detalle_requisicion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.detalle_requisicion SET ";
        // Key fields are compared like the others, but edit locates the original by the new
        // object's key pair, so they normally match and are left out.
        if(before.getIdrequisicion() != after.getIdrequisicion())
        {
            temp +="idrequisicion = ?, ";
            lista.add(after.getIdrequisicion());
        }
        if(before.getIddetalle() != after.getIddetalle())
        {
            temp +="iddetalle = ?, ";
            lista.add(after.getIddetalle());
        }
        // campo is compared with equals rather than !=, so equal text in different String objects
        // counts as unchanged.
        if(!before.getCampo().equals(after.getCampo()))
        {
            temp +="campo = ?, ";
            lista.add(after.getCampo());
        }
        if(before.getTipodato() != after.getTipodato())
        {
            temp +="tipodato = ?, ";
            lista.add(after.getTipodato());
        }           
        // When no column differs the text still equals the bare prefix, and an empty string is
        // returned instead of an UPDATE without SET items.
        if(!temp.equals("UPDATE contabilidad.detalle_requisicion SET "))
        {
            // Drops the trailing ", " left by the last added column. Example: only tipodato
            // changed from 2 to 5, giving "... SET tipodato = ?" followed by the WHERE on both
            // keys, with values [5, idrequisicion, iddetalle].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idrequisicion = ? AND iddetalle = ?";
            lista.add(after.getIdrequisicion());
            lista.add(after.getIddetalle());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }
}
