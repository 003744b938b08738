/*
 * Reads and writes rows of the talones.cotizacionEnviosWeb table over JDBC and maps them to and
 * from CotizacionEnviosWeb objects. Each database method gets its own connection from persistencia
 * for the injected server name, binds values through PreparedParams, stores a copy of the SQL with
 * its values filled in into lastQuery, and closes the result set, statement and connection in
 * finally. An SQLException is logged together with lastQuery, and the method then returns -1 or
 * null instead of throwing. edit calls find before it updates, and then puts a
 * changed-columns-only UPDATE text from getShortUpdate into lastQuery. The join variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.CotizacionEnviosWeb;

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
import java.util.logging.Level;

public class CotizacionEnviosWebDao implements GenericDao<CotizacionEnviosWeb> {

    /**
     * Gives out the connections: connect(server) is called once per database operation, and that
     * connection is closed again before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the "Server23" binding and passed unchanged to
     * every persistencia.connect call.
     */
    protected String server;
    /**
     * Readable copy of the most recent SQL this instance built, with the bound values filled in.
     * It is reset to "" at the start of most methods, written to the log when a call fails, and
     * returned by getLastQuery. It is shared by all calls on one instance, so its value comes from
     * whichever call set it last.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor sets it to false.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cotizacionEnviosWeb";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cotizacionEnviosWeb";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cotizacionEnviosWeb WHERE shipmentsId = ? ";
    /**
     * The leading null fills the first column, shipmentsId, so the database generates the key; the
     * 15 placeholders follow in the same order in which create binds them.
     */
    private static final String INSERT = "INSERT INTO talones.cotizacionEnviosWeb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.cotizacionEnviosWeb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cotizacionEnviosWeb WHERE shipmentsId = ? ";
    /**
     * 15 SET placeholders plus the WHERE key make 16 parameters, bound in that order by edit;
     * shipmentsId itself is never rewritten here.
     */
    private static final String UPDATE = "UPDATE talones.cotizacionEnviosWeb SET shipmentNumber = ?, creatAt = ?, currency = ?, declaredValue = ?, destinationId = ?, destinationNameCity = ?, hasInsurance = ?, idClientWaybills = ?, isChemical = ?, originId = ?, originNameCity = ?, percentage = ?, quotationTotal = ?, serviceType = ?, totalWeight = ? WHERE shipmentsId = ?";

    /**
     * Guice injects the connection source and the server name; no connection is opened until a
     * data method runs.
     */
    @Inject
    public CotizacionEnviosWebDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(CotizacionEnviosWeb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getShipmentNumber());
            // A null creatAt is bound as SQL null; otherwise the Date becomes a Timestamp so the
            // time of day is kept.
            pp.setTimestamp(i++, o.getCreatAt() != null ? new java.sql.Timestamp(o.getCreatAt().getTime()) : null);
            pp.setInt(i++, o.getCurrency());
            pp.setDouble(i++, o.getDeclaredValue());
            pp.setInt(i++, o.getDestinationId());
            pp.setString(i++, o.getDestinationNameCity());
            pp.setInt(i++, o.getHasInsurance());
            pp.setInt(i++, o.getIdClientWaybills());
            pp.setInt(i++, o.getIsChemical());
            pp.setInt(i++, o.getOriginId());
            pp.setString(i++, o.getOriginNameCity());
            pp.setDouble(i++, o.getPercentage());
            pp.setDouble(i++, o.getQuotationTotal());
            pp.setString(i++, o.getServiceType());
            pp.setDouble(i++, o.getTotalWeight());
            // lastQuery is set after binding but before executing, so a failed insert is logged
            // with its actual values.
            if (this.isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced only if a generated key is
            // present.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Resources are closed in the reverse order of opening, and this runs on success, on
            // early return and on failure.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
		}
		// Reached only when the SQLException branch was taken.
		return -1;
    }

    @Override
    public int edit(CotizacionEnviosWeb obj) {
        lastQuery = "";
        CotizacionEnviosWeb original = find(obj);
        if (original != null) {
            CotizacionEnviosWeb o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int i;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setInt(i++, o.getShipmentNumber());
                pp.setTimestamp(i++, o.getCreatAt() != null ? new java.sql.Timestamp(o.getCreatAt().getTime()) : null);
                pp.setInt(i++, o.getCurrency());
                pp.setDouble(i++, o.getDeclaredValue());
                pp.setInt(i++, o.getDestinationId());
                pp.setString(i++, o.getDestinationNameCity());
                pp.setInt(i++, o.getHasInsurance());
                pp.setInt(i++, o.getIdClientWaybills());
                pp.setInt(i++, o.getIsChemical());
                pp.setInt(i++, o.getOriginId());
                pp.setString(i++, o.getOriginNameCity());
                pp.setDouble(i++, o.getPercentage());
                pp.setDouble(i++, o.getQuotationTotal());
                pp.setString(i++, o.getServiceType());
                pp.setDouble(i++, o.getTotalWeight());
                // The 16th parameter is the WHERE key, which picks the row to update.
                pp.setInt(i++, o.getShipmentsId());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more rows, so after any successful update
                // lastQuery is replaced by the short diff text, which is "" when no field differs
                // from the loaded row.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(CotizacionEnviosWeb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getShipmentsId());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public CotizacionEnviosWeb find(CotizacionEnviosWeb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getShipmentsId());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is read; shipmentsId is the lookup key.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases choose the SQL. With no cb, the join text runs as is. With bind values,
            // " WHERE " plus the prepared criteria is appended. With a null or empty value list,
            // the criteria text is appended directly, so it must carry its own leading space and
            // keyword.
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
                    // Values are bound with setObject from index 1 in list order, so they must
                    // match the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, starts at column index 1 and
                // passes actual as null, so this DAO takes the first join's alias and hands the
                // rest of the chain to the other DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returned only after the exception branch.
        return null;
    }

    @Override
    public List<CotizacionEnviosWeb> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        CotizacionEnviosWeb o = null;
        List<CotizacionEnviosWeb> list = new ArrayList<CotizacionEnviosWeb>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
                    // The logged text always includes " WHERE " when a value list exists, and the
                    // values are filled into it by DBUtils.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<CotizacionEnviosWeb> findAll() {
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public CotizacionEnviosWeb getEntityFromRS(ResultSet rs) throws SQLException {
        CotizacionEnviosWeb o = null;
        if (rs != null) {
            o = new CotizacionEnviosWeb();
            o.setShipmentsId(rs.getInt("shipmentsId"));
            o.setShipmentNumber(rs.getInt("shipmentNumber"));
            o.setCreatAt(rs.getTimestamp("creatAt"));
            o.setCurrency(rs.getInt("currency"));
            o.setDeclaredValue(rs.getDouble("declaredValue"));
            o.setDestinationId(rs.getInt("destinationId"));
            o.setDestinationNameCity(rs.getString("destinationNameCity"));
            o.setHasInsurance(rs.getInt("hasInsurance"));
            o.setIdClientWaybills(rs.getInt("idClientWaybills"));
            o.setIsChemical(rs.getInt("isChemical"));
            o.setOriginId(rs.getInt("originId"));
            o.setOriginNameCity(rs.getString("originNameCity"));
            o.setPercentage(rs.getDouble("percentage"));
            o.setQuotationTotal(rs.getDouble("quotationTotal"));
            o.setServiceType(rs.getString("serviceType"));
            o.setTotalWeight(rs.getDouble("totalWeight"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CotizacionEnviosWeb o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO earlier in the chain already took this join from the
            // iterator; on the first call it is null, so the next join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new CotizacionEnviosWeb();
            o.setShipmentsId(rs.getInt(alias + ".shipmentsId"));
            // index is advanced 16 times, once per column, and passed down the chain, although the
            // columns here are read by name and not by position.
            index++;
            o.setShipmentNumber(rs.getInt(alias + ".shipmentNumber"));
            index++;
            o.setCreatAt(rs.getTimestamp(alias + ".creatAt"));
            index++;
            o.setCurrency(rs.getInt(alias + ".currency"));
            index++;
            o.setDeclaredValue(rs.getDouble(alias + ".declaredValue"));
            index++;
            o.setDestinationId(rs.getInt(alias + ".destinationId"));
            index++;
            o.setDestinationNameCity(rs.getString(alias + ".destinationNameCity"));
            index++;
            o.setHasInsurance(rs.getInt(alias + ".hasInsurance"));
            index++;
            o.setIdClientWaybills(rs.getInt(alias + ".idClientWaybills"));
            index++;
            o.setIsChemical(rs.getInt(alias + ".isChemical"));
            index++;
            o.setOriginId(rs.getInt(alias + ".originId"));
            index++;
            o.setOriginNameCity(rs.getString(alias + ".originNameCity"));
            index++;
            o.setPercentage(rs.getDouble(alias + ".percentage"));
            index++;
            o.setQuotationTotal(rs.getDouble(alias + ".quotationTotal"));
            index++;
            o.setServiceType(rs.getString(alias + ".serviceType"));
            index++;
            o.setTotalWeight(rs.getDouble(alias + ".totalWeight"));
            index++;
            // The same iterator is shared down the chain, so each DAO uses up exactly one join.
            // The DAO class of the next join is resolved through the Guice injector and called
            // recursively with that join as actual.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so it stops the whole row with
                    // a RuntimeException, which the join findBy logs and answers with null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the shared map. Each caller then adds its own
                // model on the way back up, so the map ends with one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE text that lists only the columns whose values differ, using after's
     * values, and renders it with DBUtils for lastQuery; it is not executed. For example, if only
     * currency changes from 1 to 2, the result is the SET currency = ? WHERE shipmentsId = ?
     * statement with 2 and the id filled in. It returns "" when nothing differs.
     */
    private String getShortUpdate(CotizacionEnviosWeb before, CotizacionEnviosWeb after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.cotizacionEnviosWeb SET ";
        // In edit, before was loaded by after's id, so this column differs only if the loaded row
        // carries a different id.
        if (before.getShipmentsId() != after.getShipmentsId()) {
            temp += "shipmentsId = ?, ";
            lista.add(after.getShipmentsId());
        }
        if (before.getShipmentNumber() != after.getShipmentNumber()) {
            temp += "shipmentNumber = ?, ";
            lista.add(after.getShipmentNumber());
        }
        // A non-null before that differs from after (after may be null) takes the first branch.
        // The else branch catches a null before paired with a non-null after, so a change in
        // either direction involving null is listed.
        if (before.getCreatAt() != null && !before.getCreatAt().equals(after.getCreatAt())) {
            temp += "creatAt = ?, ";
            lista.add(after.getCreatAt());
        } else if (before.getCreatAt() != after.getCreatAt() && (before.getCreatAt() == null || after.getCreatAt() == null)) {
            temp += "creatAt = ?, ";
            lista.add(after.getCreatAt());
        }
        if (before.getCurrency() != after.getCurrency()) {
            temp += "currency = ?, ";
            lista.add(after.getCurrency());
        }
        // Doubles are compared with exact inequality, so even the smallest difference in value
        // counts as a change.
        if (before.getDeclaredValue() != after.getDeclaredValue()) {
            temp += "declaredValue = ?, ";
            lista.add(after.getDeclaredValue());
        }
        if (before.getDestinationId() != after.getDestinationId()) {
            temp += "destinationId = ?, ";
            lista.add(after.getDestinationId());
        }
        // equals is called on before's value, so before's destinationNameCity must be non-null
        // here; the same holds for originNameCity and serviceType below.
        if (!before.getDestinationNameCity().equals(after.getDestinationNameCity())) {
            temp += "destinationNameCity = ?, ";
            lista.add(after.getDestinationNameCity());
        }
        if (before.getHasInsurance() != after.getHasInsurance()) {
            temp += "hasInsurance = ?, ";
            lista.add(after.getHasInsurance());
        }
        if (before.getIdClientWaybills() != after.getIdClientWaybills()) {
            temp += "idClientWaybills = ?, ";
            lista.add(after.getIdClientWaybills());
        }
        if (before.getIsChemical() != after.getIsChemical()) {
            temp += "isChemical = ?, ";
            lista.add(after.getIsChemical());
        }
        if (before.getOriginId() != after.getOriginId()) {
            temp += "originId = ?, ";
            lista.add(after.getOriginId());
        }
        if (!before.getOriginNameCity().equals(after.getOriginNameCity())) {
            temp += "originNameCity = ?, ";
            lista.add(after.getOriginNameCity());
        }
        if (before.getPercentage() != after.getPercentage()) {
            temp += "percentage = ?, ";
            lista.add(after.getPercentage());
        }
        if (before.getQuotationTotal() != after.getQuotationTotal()) {
            temp += "quotationTotal = ?, ";
            lista.add(after.getQuotationTotal());
        }
        if (!before.getServiceType().equals(after.getServiceType())) {
            temp += "serviceType = ?, ";
            lista.add(after.getServiceType());
        }
        if (before.getTotalWeight() != after.getTotalWeight()) {
            temp += "totalWeight = ?, ";
            lista.add(after.getTotalWeight());
        }
        // The text still equals the bare prefix only when no column was appended.
        if (!temp.equals("UPDATE talones.cotizacionEnviosWeb SET ")) {
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE shipmentsId = ?";
            // The WHERE key is bound last to match the placeholder order.
            lista.add(after.getShipmentsId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Reports whether create will use INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag lasts for the instance, so it affects every later create until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
