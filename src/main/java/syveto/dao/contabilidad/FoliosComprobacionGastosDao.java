/*
 * Reads and writes rows of contabilidad.comprobaciongastosfolios, where each row is keyed by
 * idfolio plus iddepto and carries a folio text. Each public data method opens its own connection
 * through persistencia for the injected server name, runs one prepared statement, and closes
 * everything in finally. SQLException is logged and turned into a sentinel result, -1 or null,
 * instead of being thrown. lastQuery is state shared across calls: each method except
 * getCurrentDate clears it and then stores the rendered SQL, and edit may replace that with a
 * changed-columns-only UPDATE. The join variant of findBy builds ModelMap rows by chaining into
 * other DAOs obtained from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.FoliosComprobacionGastos;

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

public class FoliosComprobacionGastosDao implements GenericDao<FoliosComprobacionGastos>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the latest call with its parameters filled in; it stays empty when a
     * call fails before rendering, and it is overwritten by whichever method ran last on this
     * instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.comprobaciongastosfolios";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.comprobaciongastosfolios";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.comprobaciongastosfolios WHERE idfolio = ? AND iddepto = ? ";
    /**
     * With no column list the three values fill the table's columns by position, and create binds
     * them as idfolio, iddepto, folio in that order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.comprobaciongastosfolios VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.comprobaciongastosfolios WHERE idfolio = ? AND iddepto = ? ";
    /**
     * Only folio is written; the two key columns serve solely to pick the row, so a key cannot be
     * changed through edit.
     */
    private static final String UPDATE = "UPDATE contabilidad.comprobaciongastosfolios SET folio = ? WHERE idfolio = ? AND iddepto = ?";
    
    /**
     * Guice supplies both values; the server string is the one bound under the name Server13 and
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public FoliosComprobacionGastosDao(
        Persistencia persistencia, 
        @Named("Server13") String server
    ) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Callers read this after a call to log or audit what ran; edit leaves an empty string here
     * when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(FoliosComprobacionGastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            pp.setInt(i++, o.getIdFolio());
            pp.setString(i++, o.getIdDepto());
            pp.setString(i++, o.getFolio());
            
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
        // Reached only after an SQLException was caught and logged, because the try block returns
        // on success.
        return -1;
    }

    @Override
    public int edit(FoliosComprobacionGastos obj) {
        lastQuery = "";
        FoliosComprobacionGastos o = obj;
        FoliosComprobacionGastos original = this.find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            int i = 1;

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                pp.setString(i++, o.getFolio());
                
                pp.setInt(i++, o.getIdFolio());
                pp.setString(i++, o.getIdDepto());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate does not return a negative count, so after a successful update
                // lastQuery is replaced by the diff text; for a stored folio A and a new folio B
                // this is the SET folio = ? form with B and the two keys bound, and it is empty
                // when the folio is unchanged.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(FoliosComprobacionGastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            pp.setInt(i++, o.getIdFolio());
            pp.setString(i++, o.getIdDepto());
            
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
    public FoliosComprobacionGastos find(FoliosComprobacionGastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            pp.setInt(i++, o.getIdFolio());
            pp.setString(i++, o.getIdDepto());
            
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
        if (jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;
        
        try {
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else {
                // WHERE is inserted only when there are bound values; otherwise the criteria text
                // is concatenated directly, so it must supply its own leading space or keyword.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString()+cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
                
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at index 1, so the first
                // join's alias always names this table's columns.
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
    public List<FoliosComprobacionGastos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        FoliosComprobacionGastos o = null;
        List<FoliosComprobacionGastos> list = new ArrayList<FoliosComprobacionGastos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;
        
        try {
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
                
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
    public List<FoliosComprobacionGastos> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;

        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query+cb.getPreparedCriteria();
            } else lastQuery = query;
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
        Connection conn = this.persistencia.connect(this.server);
        int i = 1;
        
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(i++);
                return o;
            }
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public FoliosComprobacionGastos getEntityFromRS(ResultSet rs) throws SQLException {
        FoliosComprobacionGastos o = null;
        if (rs != null) {
            o = new FoliosComprobacionGastos();
            
            o.setIdFolio(rs.getInt("idfolio"));
            o.setIdDepto(rs.getString("iddepto"));
            o.setFolio(rs.getString("folio"));
        
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        FoliosComprobacionGastos o = null;
        String alias;
        Join j;
        if (rs != null && join != null) {
            alias = null;
            if (actual != null) alias = actual.getAlias();
            else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new FoliosComprobacionGastos();

            // Labels are alias-qualified, so alias f reads the column labelled f.idfolio; the join
            // SQL must expose columns under these names.
            o.setIdFolio(rs.getInt(alias+".idfolio"));index++;
            o.setIdDepto(rs.getString(alias+".iddepto"));index++;
            o.setFolio(rs.getString(alias+".folio"));index++;
            if (join.hasNext()) {
                j = join.next();
                // A join without a DAO class cannot be mapped, so the whole findBy call fails, is
                // logged, and returns null.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares each field of the stored row with the new one and renders an UPDATE that lists only
     * the changed columns, keyed by after's idfolio and iddepto. before's iddepto and folio must
     * be non-null, because equals is called on them.
     */
    private String getShortUpdate(FoliosComprobacionGastos before, FoliosComprobacionGastos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.comprobaciongastosfolios SET ";
        if(before.getIdFolio() != after.getIdFolio()){temp += "idfolio = ?, ";lista.add(after.getIdFolio());}
        if(!before.getIdDepto().equals(after.getIdDepto())){temp += "iddepto = ?, ";lista.add(after.getIdDepto());}
        if(!before.getFolio().equals(after.getFolio())){temp += "folio = ?, ";lista.add(after.getFolio());}
        // An unchanged prefix means no field differed, and the method then returns an empty string
        // instead of a statement.
        if(!temp.equals("UPDATE contabilidad.comprobaciongastosfolios SET ")){
            // Drops the trailing comma and space, so SET folio = ?, becomes SET folio = ? before
            // the WHERE is appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfolio = ? AND iddepto = ?";
            lista.add(after.getIdFolio());
            lista.add(after.getIdDepto());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else return "";
    }
}
