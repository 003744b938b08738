/*
 * Reads and writes rows of contabilidad.comprobaciongastosdetalle, each identified by the four
 * columns folio_comprobacion_gastos, iddepto, idfacturaselectronicas and idproveedor. Every method
 * that runs SQL opens its own connection through persistencia for the injected server name and
 * closes the statement, result set and connection in finally. SQLException is logged and turned
 * into -1 or null, not rethrown. Before running, most methods store a readable copy of the
 * statement with its values in lastQuery, which the error log uses. edit calls find first and then
 * rewrites lastQuery with only the changed columns, and the join form of findBy passes each row to
 * getMapFromRS, which maps this table and hands the rest of the join chain to the next table's
 * dao.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.ComprobacionGastosDetalle;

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

public class ComprobacionGastosDetalleDao implements GenericDao<ComprobacionGastosDetalle> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all calls on this instance: the most recent statement text with its values
     * inlined. Most methods reset it to empty on entry, and after a successful edit it holds the
     * output of getShortUpdate.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.comprobaciongastosdetalle";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.comprobaciongastosdetalle";
    /**
     * The four key columns appear in this order here, in DELETE and in the last four placeholders
     * of UPDATE, and every method binds them in that same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.comprobaciongastosdetalle WHERE folio_comprobacion_gastos = ? AND iddepto = ? AND idfacturaselectronicas = ? AND idproveedor = ?  ";
    /**
     * No column list is given, so the seven values bind by the table's column position; create
     * binds folio, depto, factura, proveedor, motivo, concepto and importe in that order, which
     * must match the table layout.
     */
    private static final String INSERT = "INSERT INTO contabilidad.comprobaciongastosdetalle VALUES (?,?,?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM contabilidad.comprobaciongastosdetalle WHERE folio_comprobacion_gastos = ? AND iddepto = ? AND idfacturaselectronicas = ? AND idproveedor = ? ";
    /**
     * Only idmotivo, concepto and importe are set; the key columns appear only in WHERE, so edit
     * can never change a row's key.
     */
    private static final String UPDATE = "UPDATE contabilidad.comprobaciongastosdetalle SET idmotivo = ?, concepto = ?, importe = ?  WHERE folio_comprobacion_gastos = ? AND iddepto = ? AND idfacturaselectronicas = ? AND idproveedor = ? ";

    @Inject
    public ComprobacionGastosDetalleDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(ComprobacionGastosDetalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);      
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            pp.setInt(i++, o.getIdFacturasElectronicas());
            pp.setInt(i++, o.getIdProveedor());
            pp.setInt(i++, o.getIdMotivo());
            pp.setString(i++, o.getConcepto());
            pp.setDouble(i++, o.getImporte());
            // Set before executing so the catch block can log the exact values that failed.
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
    public int edit(ComprobacionGastosDetalle obj) {
        lastQuery = "";
        // find looks up the stored row by obj's key; when nothing matches, -1 is returned and no
        // update is attempted. The stored row is kept to compare against obj afterwards.
        ComprobacionGastosDetalle original = find(obj);
        if (original != null) {
            ComprobacionGastosDetalle o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdMotivo());
                pp.setString(i++, o.getConcepto());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getFolioComprobacionGastos());
                pp.setString(i++, o.getIdDepto());
                pp.setInt(i++, o.getIdFacturasElectronicas());
                pp.setInt(i++, o.getIdProveedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more whenever it does not throw, so this branch runs
                // on every successful update, even when no row matched. Example: if only importe
                // changed from 100.0 to 150.0, lastQuery becomes an update that sets just importe,
                // followed by the four key values.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(ComprobacionGastosDetalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            pp.setInt(i++, o.getIdFacturasElectronicas());
            pp.setInt(i++, o.getIdProveedor());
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
    public ComprobacionGastosDetalle find(ComprobacionGastosDetalle o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
             int i = 1;
            pp.setString(i++, o.getFolioComprobacionGastos());
            pp.setString(i++, o.getIdDepto());
            pp.setInt(i++, o.getIdFacturasElectronicas());
            pp.setInt(i++, o.getIdProveedor());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A new iterator is taken for each row so that the mapping of every row starts
                // from the first join. The column position starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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
    public List<ComprobacionGastosDetalle> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        ComprobacionGastosDetalle o = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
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
    public List<ComprobacionGastosDetalle> findAll() {
        // With null criteria the query is the bare SELECT over the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public ComprobacionGastosDetalle getEntityFromRS(ResultSet rs) throws SQLException {
        ComprobacionGastosDetalle o = null;
        if (rs != null) {
            o = new ComprobacionGastosDetalle();
            o.setFolioComprobacionGastos(rs.getString("folio_comprobacion_gastos"));
            o.setIdDepto(rs.getString("iddepto"));
            o.setIdFacturasElectronicas(rs.getInt("idfacturaselectronicas"));
            o.setIdProveedor(rs.getInt("idproveedor"));
            o.setIdMotivo(rs.getInt("idmotivo"));
            o.setConcepto(rs.getString("concepto"));
            o.setImporte(rs.getDouble("importe"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ComprobacionGastosDetalle o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ComprobacionGastosDetalle();
            o.setFolioComprobacionGastos(rs.getString(alias + ".folio_comprobacion_gastos"));
            // index is not used for reading here; it advances once per column (seven in all), so a
            // call that starts at 1 hands 8 to the next dao.
            index++;
            o.setIdDepto(rs.getString(alias + ".iddepto"));
            index++;
            o.setIdFacturasElectronicas(rs.getInt(alias + ".idfacturaselectronicas"));
            index++;
            o.setIdProveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setIdMotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;

            // Remaining joins are mapped by the dao of the next joined table
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao class named by the join is built by the injector. The recursion consumes
                // the same iterator, so each dao takes one join, the last one creates the
                // ModelMap, and each level adds its own model on the way back.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its join alias, which is how callers pick out this table's
            // object from the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds log text only and never runs it. Each column of before and after is compared: strings
     * with equals, so before's folio, depto and concepto must not be null, and importe with exact
     * double inequality.
     */
    private String getShortUpdate(ComprobacionGastosDetalle before, ComprobacionGastosDetalle after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.comprobaciongastosdetalle SET ";
        if (!before.getFolioComprobacionGastos().equals(after.getFolioComprobacionGastos())) {
            temp += "folio_comprobacion_gastos = ?, ";
            lista.add(after.getFolioComprobacionGastos());
        }
        if (!before.getIdDepto().equals(after.getIdDepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIdDepto());
        }
        if (before.getIdFacturasElectronicas() != after.getIdFacturasElectronicas()) {
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdFacturasElectronicas());
        }
        if (before.getIdProveedor() != after.getIdProveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdProveedor());
        }
        if (before.getIdMotivo() != after.getIdMotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdMotivo());
        }
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!temp.equals("UPDATE contabilidad.comprobaciongastosdetalle SET ")) {
            // Drops the trailing comma and space left by the last SET item.
            temp = temp.substring(0, temp.length() - 2);
            // The key values are taken from after; they equal before's, because find matched the
            // stored row on that same key.
            temp += " WHERE folio_comprobacion_gastos = ? AND iddepto = ? AND idfacturaselectronicas = ? AND idproveedor = ? ";
            lista.add(after.getFolioComprobacionGastos());
            lista.add(after.getIdDepto());
            lista.add(after.getIdFacturasElectronicas());
            lista.add(after.getIdProveedor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed, so after a no-change edit lastQuery is empty.
        return "";
    }

}
