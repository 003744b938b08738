/*
 * Reads and writes rows of the ventascallcenter.detalleventa table through plain JDBC, mapping
 * each row to and from a Detalleventa object. Each public database method opens its own connection
 * with persistencia.connect(server), runs one statement and closes the result set, statement and
 * connection in its finally block. The query methods clear lastQuery on entry and then fill it
 * with the statement text and its bound values, so a failure log and a later getLastQuery call
 * both show what ran. SQL errors are logged and turned into -1 or null results instead of being
 * thrown. The JoinBuilder variant of findBy hands each row to getMapFromRS, which passes it down a
 * chain of DAOs, one per joined table.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Detalleventa;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class DetalleventaDao implements GenericDao<Detalleventa> {

    /**
     * Supplies connections; server is the value bound under the name "Server23" and is passed
     * unchanged to every connect call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable text of the last statement built by this instance; getCurrentDate never
     * updates it, and edit may leave only the changed-columns form here.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.detalleventa";
    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.detalleventa";
    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.detalleventa WHERE iddetalleventa = ? ";
    /**
     * The VALUES list has no column names, so the placeholders follow the table's column order;
     * null in the first position lets the database generate iddetalleventa, and the 26 setters in
     * create must stay in this order.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.detalleventa VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM ventascallcenter.detalleventa WHERE iddetalleventa = ? ";
    /**
     * The 26 SET placeholders are followed by the key in WHERE, so edit binds iddetalleventa as
     * parameter 27, after every other column.
     */
    private static final String UPDATE = "UPDATE ventascallcenter.detalleventa SET idfolio = ?, idestatus = ?, idcoordinadorlogistica = ?, unidadasignada = ?, montoflete = ?, montorecoleccion = ?, montoseguro = ?, CDP = ?, rfcremitente = ?, rfcdestinatario = ?, Total = ?, cita = ?, maniobras = ?, entrega = ?, demoras = ?, subtotal = ?, iva = ?, retencion = ?, capufe = ?, descripcion = ?, tipounidad = ?, otraslineas = ?, valordeclarado = ?, fechaentrega = ?, horaentrega = ?, idoficinaremision = ? WHERE iddetalleventa = ?";

    @Inject
    public DetalleventaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Detalleventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdcoordinadorlogistica());
            pp.setInt(i++, o.getUnidadasignada());
            pp.setDouble(i++, o.getMontoflete());
            pp.setDouble(i++, o.getMontorecoleccion());
            pp.setDouble(i++, o.getMontoseguro());
            pp.setDouble(i++, o.getCDP());
            pp.setString(i++, o.getRfcremitente());
            pp.setString(i++, o.getRfcdestinatario());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getCita());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getDemoras());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getCapufe());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getTipounidad());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getValordeclarado());
            // java.util.Date values are converted through their millisecond value into
            // java.sql.Date and java.sql.Time; a null date or time is bound as null.
            pp.setDate(i++, (o.getFechaentrega() != null) ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
            pp.setTime(i++, (o.getHoraentrega() != null) ? new java.sql.Time(o.getHoraentrega().getTime()) : null);
            pp.setString(i++, o.getIdoficinaremision());
            // The text is built before execution so that the SEVERE log in the catch block shows
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only when a generated key row
            // is present.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    @Override
    public int edit(Detalleventa obj) {
        lastQuery = "";
        // find opens its own connection and overwrites lastQuery; a null here means either no
        // matching row or a lookup error, and in both cases nothing is written.
        Detalleventa original = find(obj);
        if (original != null) {
            Detalleventa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdcoordinadorlogistica());
                pp.setInt(i++, o.getUnidadasignada());
                pp.setDouble(i++, o.getMontoflete());
                pp.setDouble(i++, o.getMontorecoleccion());
                pp.setDouble(i++, o.getMontoseguro());
                pp.setDouble(i++, o.getCDP());
                pp.setString(i++, o.getRfcremitente());
                pp.setString(i++, o.getRfcdestinatario());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getCita());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getDemoras());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getCapufe());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getTipounidad());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getValordeclarado());
                pp.setDate(i++, (o.getFechaentrega() != null) ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
                pp.setTime(i++, (o.getHoraentrega() != null) ? new java.sql.Time(o.getHoraentrega().getTime()) : null);
                pp.setString(i++, o.getIdoficinaremision());
                // The key goes last because it fills the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIddetalleventa());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns zero or more, so this branch runs whenever
                // the statement completes. If no column differed from the stored row,
                // getShortUpdate sets lastQuery to an empty string.
                if (key >= 0) {
                    // The stored row fetched above is the baseline, so the diff shows what
                    // actually changed in the database, not what the caller loaded earlier.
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
    public int remove(Detalleventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleventa());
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
    public Detalleventa find(Detalleventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleventa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before getEntityFromRS reads the row's columns.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
        Connection conn = persistencia.connect(server);
        try {
            // Three forms: no criteria runs the join text alone; criteria with values insert "
            // WHERE " before the prepared criteria; criteria without values are appended directly,
            // so that criteria text must bring its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, matching the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so that the first join supplies this
                // table's alias and the chain restarts at index 1.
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
    public List<Detalleventa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalleventa o = null;
        List<Detalleventa> list = new ArrayList<>();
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
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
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
    public List<Detalleventa> findAll() {
        // With no criteria, findBy runs FIND_BY_BASE without a WHERE clause.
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
            if (cb == null) {
                lastQuery = query;
            } else {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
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
        // Counts rows of detalleventa matching cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, because a null CriteriaBuilder adds no WHERE clause.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Detalleventa getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleventa o = null;
        if (rs != null) {
            o = new Detalleventa();
            o.setIddetalleventa(rs.getInt("iddetalleventa"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdcoordinadorlogistica(rs.getInt("idcoordinadorlogistica"));
            o.setUnidadasignada(rs.getInt("unidadasignada"));
            o.setMontoflete(rs.getDouble("montoflete"));
            o.setMontorecoleccion(rs.getDouble("montorecoleccion"));
            o.setMontoseguro(rs.getDouble("montoseguro"));
            o.setCDP(rs.getDouble("CDP"));
            o.setRfcremitente(rs.getString("rfcremitente"));
            o.setRfcdestinatario(rs.getString("rfcdestinatario"));
            o.setTotal(rs.getDouble("Total"));
            o.setCita(rs.getDouble("cita"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setDemoras(rs.getDouble("demoras"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTipounidad(rs.getString("tipounidad"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setValordeclarado(rs.getDouble("valordeclarado"));
            o.setFechaentrega(rs.getDate("fechaentrega"));
            o.setHoraentrega(rs.getTime("horaentrega"));
            o.setIdoficinaremision(rs.getString("idoficinaremision"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleventa o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; on the first call the join is taken here. With actual null and an empty
            // iterator, alias stays null and the lookups use labels such as "null.iddetalleventa".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalleventa();
            // Columns are read by alias-qualified label, so the join select must expose them as
            // alias.column.
            o.setIddetalleventa(rs.getInt(alias + ".iddetalleventa"));
            // index advances once for each of the 27 columns read, so a chain that starts at 1
            // hands 28 to the next DAO.
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdcoordinadorlogistica(rs.getInt(alias + ".idcoordinadorlogistica"));
            index++;
            o.setUnidadasignada(rs.getInt(alias + ".unidadasignada"));
            index++;
            o.setMontoflete(rs.getDouble(alias + ".montoflete"));
            index++;
            o.setMontorecoleccion(rs.getDouble(alias + ".montorecoleccion"));
            index++;
            o.setMontoseguro(rs.getDouble(alias + ".montoseguro"));
            index++;
            o.setCDP(rs.getDouble(alias + ".CDP"));
            index++;
            o.setRfcremitente(rs.getString(alias + ".rfcremitente"));
            index++;
            o.setRfcdestinatario(rs.getString(alias + ".rfcdestinatario"));
            index++;
            o.setTotal(rs.getDouble(alias + ".Total"));
            index++;
            o.setCita(rs.getDouble(alias + ".cita"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setDemoras(rs.getDouble(alias + ".demoras"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setTipounidad(rs.getString(alias + ".tipounidad"));
            index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++;
            o.setValordeclarado(rs.getDouble(alias + ".valordeclarado"));
            index++;
            o.setFechaentrega(rs.getDate(alias + ".fechaentrega"));
            index++;
            o.setHoraentrega(rs.getTime(alias + ".horaentrega"));
            index++;
            o.setIdoficinaremision(rs.getString(alias + ".idoficinaremision"));
            index++;
            // The same iterator is passed down, so each DAO in the chain consumes exactly one join
            // and the last one creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's DAO is resolved through the injector from the class the join
                // holds.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so maps fill from the last join
            // back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE query text with only the columns that changed between both records.
    private String getShortUpdate(Detalleventa before, Detalleventa after) throws SQLException {
        // lista gathers the new values in the same order their placeholders are appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.detalleventa SET ";
        // Numeric fields are compared with != on primitives, and string fields with
        // Objects.equals, which treats two nulls as equal.
        if (before.getIddetalleventa() != after.getIddetalleventa()) {
            temp += "iddetalleventa = ?, ";
            lista.add(after.getIddetalleventa());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getIdcoordinadorlogistica() != after.getIdcoordinadorlogistica()) {
            temp += "idcoordinadorlogistica = ?, ";
            lista.add(after.getIdcoordinadorlogistica());
        }
        if (before.getUnidadasignada() != after.getUnidadasignada()) {
            temp += "unidadasignada = ?, ";
            lista.add(after.getUnidadasignada());
        }
        if (before.getMontoflete() != after.getMontoflete()) {
            temp += "montoflete = ?, ";
            lista.add(after.getMontoflete());
        }
        if (before.getMontorecoleccion() != after.getMontorecoleccion()) {
            temp += "montorecoleccion = ?, ";
            lista.add(after.getMontorecoleccion());
        }
        if (before.getMontoseguro() != after.getMontoseguro()) {
            temp += "montoseguro = ?, ";
            lista.add(after.getMontoseguro());
        }
        if (before.getCDP() != after.getCDP()) {
            temp += "CDP = ?, ";
            lista.add(after.getCDP());
        }
        if (!Objects.equals(before.getRfcremitente(), after.getRfcremitente())) {
            temp += "rfcremitente = ?, ";
            lista.add(after.getRfcremitente());
        }
        if (!Objects.equals(before.getRfcdestinatario(), after.getRfcdestinatario())) {
            temp += "rfcdestinatario = ?, ";
            lista.add(after.getRfcdestinatario());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "Total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getCita() != after.getCita()) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getEntrega() != after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if (before.getDemoras() != after.getDemoras()) {
            temp += "demoras = ?, ";
            lista.add(after.getDemoras());
        }
        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetencion() != after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if (before.getCapufe() != after.getCapufe()) {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!Objects.equals(before.getTipounidad(), after.getTipounidad())) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if (before.getValordeclarado() != after.getValordeclarado()) {
            temp += "valordeclarado = ?, ";
            lista.add(after.getValordeclarado());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers an old null that became non-null. Both null counts as unchanged.
        if (before.getFechaentrega() != null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        } else if (before.getFechaentrega() != after.getFechaentrega() && (before.getFechaentrega() == null || after.getFechaentrega() == null)) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        // Same two-branch null handling as the delivery date, applied to the delivery time.
        if (before.getHoraentrega() != null && !before.getHoraentrega().equals(after.getHoraentrega())) {
            temp += "horaentrega = ?, ";
            lista.add(after.getHoraentrega());
        } else if (before.getHoraentrega() != after.getHoraentrega() && (before.getHoraentrega() == null || after.getHoraentrega() == null)) {
            temp += "horaentrega = ?, ";
            lista.add(after.getHoraentrega());
        }
        if (!Objects.equals(before.getIdoficinaremision(), after.getIdoficinaremision())) {
            temp += "idoficinaremision = ?, ";
            lista.add(after.getIdoficinaremision());
        }
        // When temp still equals the bare prefix, no column changed. Otherwise the trailing ", "
        // is cut and the key is added. For example, idfolio 10→12 and descripcion "a"→"b" give
        // "SET idfolio = ?, descripcion = ? WHERE iddetalleventa = ?" with values [12, "b", id].
        if (!temp.equals("UPDATE ventascallcenter.detalleventa SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddetalleventa = ?";
            lista.add(after.getIddetalleventa());
            // DBUtils fills the placeholders from lista, so the result is display text, not an
            // executed statement.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
