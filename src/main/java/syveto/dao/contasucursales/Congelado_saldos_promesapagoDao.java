/*
 * Maps rows of the contasucursales.congelado_saldos_promesapago table, keyed by idpromesa_pago
 * plus mes, to Congelado_saldos_promesapago objects and back through plain JDBC. Every public
 * method opens its own connection from persistencia for the injected server name, runs one
 * statement and closes the statement, result set and connection in a finally block. Before
 * running, each method records the SQL text with its bound values in lastQuery, and that text is
 * logged when an SQLException is caught. Errors are reported through return values rather than
 * exceptions: -1 for writes and counts, null for reads. The join-aware findBy hands each row to
 * getMapFromRS, which chains through the DAOs of further joined tables.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Congelado_saldos_promesapago;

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

public class Congelado_saldos_promesapagoDao implements GenericDao<Congelado_saldos_promesapago> {

    /**
     * Connection source; connect(server) is called once per operation, and the connection is
     * closed again before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the name Server13 and passed unchanged to
     * persistencia.connect.
     */
    protected String server;
    /**
     * Readable copy of the most recent statement with its parameters filled in. Each operation
     * resets it, so after a call it describes only that call. Being a plain instance field, it is
     * shared by all callers of the same instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.congelado_saldos_promesapago";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.congelado_saldos_promesapago";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.congelado_saldos_promesapago WHERE idpromesa_pago = ? AND mes = ? ";
    /**
     * The values are positional, with no column list, so the table's column order must match the
     * order create binds them: idpromesa_pago, mes, saldo, total.
     */
    private static final String INSERT = "INSERT INTO contasucursales.congelado_saldos_promesapago VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.congelado_saldos_promesapago WHERE idpromesa_pago = ? AND mes = ? ";
    /**
     * Only saldo and total are written; the two key columns select the row and are never changed
     * by edit.
     */
    private static final String UPDATE = "UPDATE contasucursales.congelado_saldos_promesapago SET saldo = ?, total = ? WHERE idpromesa_pago = ? AND mes = ?";

    @Inject
    public Congelado_saldos_promesapagoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Congelado_saldos_promesapago entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setLong(paramIndex++, entity.getIdpromesa_pago());
            pp.setInt(paramIndex++, entity.getMes());
            pp.setDouble(paramIndex++, entity.getSaldo());
            pp.setDouble(paramIndex++, entity.getTotal());
            // Built before execution so that a failing insert is still logged with the values it
            // tried to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Congelado_saldos_promesapago obj) {
        lastQuery = "";
        // The stored row is read first, both to confirm it exists and to keep the old values, so
        // the change can be summarised after the update.
        Congelado_saldos_promesapago original = find(obj);
        if (original != null) {
            Congelado_saldos_promesapago entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int paramIndex = 1;
                    pp.setDouble(paramIndex++, entity.getSaldo());
                    pp.setDouble(paramIndex++, entity.getTotal());
                    pp.setLong(paramIndex++, entity.getIdpromesa_pago());
                    pp.setInt(paramIndex++, entity.getMes());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after any successful update
                    // lastQuery is replaced by the summary of changed columns. If saldo and total
                    // are unchanged, that summary is an empty string.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, entity);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Congelado_saldos_promesapago entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setLong(paramIndex++, entity.getIdpromesa_pago());
            pp.setInt(paramIndex++, entity.getMes());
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
    public Congelado_saldos_promesapago find(Congelado_saldos_promesapago entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setLong(paramIndex++, entity.getIdpromesa_pago());
            pp.setInt(paramIndex++, entity.getMes());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                entity = getEntityFromRS(rs);
                return entity;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Closing the statement before its result set is harmless here, because each close is
            // done separately by DBUtils.close.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList();
        lastQuery = "";
        ModelMap mapItem = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases. With no criteria, the join text runs as is. When there are bound
            // values, " WHERE " is inserted before the criteria. When the values list is missing
            // or empty, the criteria text is appended directly, so any keyword it needs must
            // already be in getPreparedCriteria.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order, starting at 1, so the order of the values
                    // list must match the order of the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts a fresh iterator over the join list at column index 1, so every
                // row walks the whole join chain from its first alias.
                mapItem = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mapItem != null) {
                    list.add(mapItem);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Congelado_saldos_promesapago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Congelado_saldos_promesapago entity = null;
        List<Congelado_saldos_promesapago> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                entity = getEntityFromRS(rs);
                if(entity != null) {
                    list.add(entity);
                }
            }
            return list;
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
    public List<Congelado_saldos_promesapago> findAll() {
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
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query; for example, if the criteria bind mes = 3,
        // the result is the number of stored rows for that month.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;   
    }

    @Override
    public Congelado_saldos_promesapago getEntityFromRS(ResultSet rs) throws SQLException {
        Congelado_saldos_promesapago entity = null;
        if(rs != null){
            entity = new Congelado_saldos_promesapago();
            entity.setIdpromesa_pago(rs.getLong("idpromesa_pago"));
            entity.setMes(rs.getInt("mes"));
            entity.setSaldo(rs.getDouble("saldo"));
            entity.setTotal(rs.getDouble("total"));
            return entity;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap result = null;
        Congelado_saldos_promesapago entity = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join joinItem = join.next();
                alias = joinItem.getAlias();
            }
            entity = new Congelado_saldos_promesapago();
            entity.setIdpromesa_pago(rs.getLong(alias + ".idpromesa_pago"));
            // index counts the four columns this table contributes. A chain entered with index 1
            // therefore hands index 5 to the next DAO, although the columns themselves are read by
            // alias-qualified label.
            index++;
            entity.setMes(rs.getInt(alias + ".mes"));
            index++;
            entity.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            entity.setTotal(rs.getDouble(alias + ".total"));
            index++;
            // When more joins follow, the next join's DAO class is resolved through the injector
            // and continues on the same row and iterator. The ModelMap is created only by the last
            // link, and each link then adds its entity on the way back.
            if(join.hasNext()){
                Join joinItem = join.next();
                if(joinItem.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao joinDao = (GenericDao)InjectorContainer.getInject().getInstance(joinItem.getDao());
                result = joinDao.getMapFromRS(rs, index, join, joinItem);
            }else{
                result = new ModelMap(new HashMap());
            }
            // The entity is stored under its alias, so two joins given the same alias would put
            // their models under one key.
            result.addModel(alias, entity);
        }
        return result;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored and
     * new objects, used only as log text after edit. It returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Congelado_saldos_promesapago before, Congelado_saldos_promesapago after) throws SQLException {
        ArrayList<Object> values = new ArrayList();
        String sql = "UPDATE contasucursales.congelado_saldos_promesapago SET ";
        // Because edit reads the original through the same idpromesa_pago and mes, these two key
        // checks normally find no difference. Only saldo and total are expected to show up here.
        if(before.getIdpromesa_pago() != after.getIdpromesa_pago()) {
            sql += "idpromesa_pago = ?, ";
            values.add(after.getIdpromesa_pago());
        }
        if(before.getMes() != after.getMes()) {
            sql += "mes = ?, ";
            values.add(after.getMes());
        }
        // Doubles are compared exactly, so any difference at all, such as 10.0 against 10.000001,
        // counts as a change.
        if(before.getSaldo() != after.getSaldo()) {
            sql += "saldo = ?, ";
            values.add(after.getSaldo());
        }
        if(before.getTotal() != after.getTotal()) {
            sql += "total = ?, ";
            values.add(after.getTotal());
        }
        // If any column was added, the trailing ", " is cut off and the key condition is appended.
        // For example, a change in saldo alone gives SET saldo = ? WHERE idpromesa_pago = ? AND
        // mes = ?, filled with three values.
        if(!sql.equals("UPDATE contasucursales.congelado_saldos_promesapago SET ")){
            sql = sql.substring(0, sql.length() - 2);
            sql += " WHERE idpromesa_pago = ? AND mes = ?";
            values.add(after.getIdpromesa_pago());
            values.add(after.getMes());
            return DBUtils.getQueryFromprepareStatement(sql, values);
        }
        return "";
    }

}
