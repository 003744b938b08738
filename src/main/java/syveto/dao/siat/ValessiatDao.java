/*
 * Reads and writes rows of siat.valessiat, keyed by the pair idordenservicio and idactividad. Each
 * operation opens its own connection through persistencia.connect(server) and prepares one
 * statement. Most operations store a readable copy of the SQL, with its parameters filled in, in
 * lastQuery. Resultset, statement and connection are closed in finally, and SQL failures are
 * logged with lastQuery and returned as -1 or null. edit calls find first to load the stored row,
 * writes every column, then replaces lastQuery with a shorter statement from getShortUpdate that
 * names only the changed columns. The join form of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO of each join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Valessiat;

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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ValessiatDao implements GenericDao<Valessiat> {

    //<editor-fold defaultstate="collapsed" desc="Global">
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice injects the value bound to
     * the name Server205.
     */
    protected String server;
    /**
     * Readable SQL of the latest statement, empty until an operation sets it; printed in error
     * logs and returned by getLastQuery. getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    @Inject
    public ValessiatDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last operation left here. After a successful edit this is the
     * changed-columns statement, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="SQL Globales">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.valessiat";
    /**
     * Base SELECT; findBy(CriteriaBuilder) adds criteria to it and findAll uses it alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.valessiat";
    private static final String FIND_BY_ID = "SELECT * FROM siat.valessiat WHERE idordenservicio = ? AND idactividad = ? ";
    /**
     * No column list, so the twenty placeholders follow the table's own column order, and create
     * binds values in that order.
     */
    private static final String INSERT = "INSERT INTO siat.valessiat VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.valessiat WHERE idordenservicio = ? AND idactividad = ? ";
    /**
     * Eighteen SET placeholders come first and the two key placeholders come last; edit binds
     * values in exactly that order.
     */
    private static final String UPDATE = "UPDATE siat.valessiat SET idoficina = ?, idunidad = ?, idtipounidad = ?, idremolque = ?, idoperador = ?, idgasto = ?, tipopago = ?, referencia = ?, idvale = ?, estatus = ?, importe = ?, observaciones = ?, fechaval = ?, horaval = ?, idpersonal = ?, fechamod = ?, horamod = ?, idsocio = ? WHERE idordenservicio = ? AND idactividad = ?";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Operaciones DML">
    @Override
    public long create(Valessiat o) {
        // Cleared first, so a failure before the SQL text is built logs an empty string instead of
        // an earlier query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based. Each i++ moves to the next placeholder, so these
            // setters must stay in INSERT column order.
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getTipopago());
            pp.setString(i++, o.getReferencia());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getObservaciones());
            // Each java.util.Date is turned into java.sql.Date by its millisecond value. A null
            // field is bound as null.
            pp.setDate(i++, (o.getFechaval() != null ? new java.sql.Date(o.getFechaval().getTime()):null));
            pp.setTime(i++, (o.getHoraval() != null ? new java.sql.Time(o.getHoraval().getTime()):null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null));
            pp.setInt(i++, o.getIdsocio());
            // Built before execution, so a failing executeUpdate still logs the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows affected, not a generated key: 1 after a
            // single-row insert. It is widened to long to fit the interface.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, so callers can tell it apart from a row count of 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Valessiat obj) {
        lastQuery = "";
        // Loads the stored row with the same key. If none exists, or find fails, no UPDATE runs
        // and the method returns -1. find also resets lastQuery.
        Valessiat original = find(obj);
        if (original != null) {
            Valessiat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    // Binds the eighteen SET values first, then the two key values for the WHERE
                    // clause, as the UPDATE text needs.
                    int i = 1;
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getIdunidad());
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setInt(i++, o.getIdremolque());
                    pp.setInt(i++, o.getIdoperador());
                    pp.setInt(i++, o.getIdgasto());
                    pp.setInt(i++, o.getTipopago());
                    pp.setString(i++, o.getReferencia());
                    pp.setString(i++, o.getIdvale());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDouble(i++, o.getImporte());
                    pp.setString(i++, o.getObservaciones());
                    pp.setDate(i++, (o.getFechaval() != null ? new java.sql.Date(o.getFechaval().getTime()):null));
                    pp.setTime(i++, (o.getHoraval() != null ? new java.sql.Time(o.getHoraval().getTime()):null));
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null));
                    pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null));
                    pp.setInt(i++, o.getIdsocio());
                    pp.setInt(i++, o.getIdordenservicio());
                    pp.setInt(i++, o.getIdactividad());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success, the full UPDATE text is replaced by the diff against the stored
                    // row. For example, if only importe changed from 100.0 to 150.0, lastQuery
                    // becomes UPDATE siat.valessiat SET importe = 150.0 WHERE idordenservicio = …
                    // AND idactividad = …. If nothing differs, lastQuery becomes "".
                    if(key >= 0){
                        lastQuery = getShortUpdate(original, o);
                    }
                    // Number of rows updated; 0 if the row vanished between find and the UPDATE.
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
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Valessiat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key fields of o are read; every other field is ignored.
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row has this key, with no error raised.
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
    //</editor-fold >
    
    //<editor-fold defaultstate="collapsed" desc="Operaciones DQL">
    @Override
    public Valessiat find(Valessiat o) {
        // Looks up one row by the key pair taken from o and returns a new object; the o passed in
        // is not filled in.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is mapped; any further rows with the same key are ignored.
                o = getEntityFromRS(rs);
                return o;
            }
            // null here means no row; edit treats this as "nothing to update".
            return null;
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
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and the
        // database is not touched.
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
            // Three cases. With no criteria, the join SQL runs as is. With bound values, " WHERE "
            // joins the criteria. With a null or empty value list, the criteria text is appended
            // with no separator, so that text must start with its own spacing and keyword.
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
                    // Values are bound by position, starting at 1, in the order getValuesList
                    // returns them.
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
                // Each row gets a fresh iterator over the join list, so the chain starts again at
                // the first join. Column reading starts at index 1.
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
    public List<Valessiat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valessiat o = null;
        List<Valessiat> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null resultset, so every row read here
                // is added.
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
    public List<Valessiat> findAll() {
        // A null builder takes the first branch of findBy, so this is the unfiltered SELECT * over
        // the whole table.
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
        // Counts matching rows with COUNT(*) on siat.valessiat.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    //</editor-fold >
    
    //<editor-fold defaultstate="collapsed" desc="Resulset a objeto">
    @Override
    public Valessiat getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on, by unqualified column name, so the caller must already
        // have called next(). The numeric getters give 0 for SQL NULL; getString, getDate and
        // getTime give null.
        Valessiat o = null;
        if (rs != null) {
            o = new Valessiat();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setReferencia(rs.getString("referencia"));
            o.setIdvale(rs.getString("idvale"));
            o.setEstatus(rs.getInt("estatus"));
            o.setImporte(rs.getDouble("importe"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechaval(rs.getDate("fechaval"));
            o.setHoraval(rs.getTime("horaval"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdsocio(rs.getInt("idsocio"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valessiat o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one in a chain. On the first call it is
            // null, and the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Valessiat();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index counts the columns this table uses, 20 in all, and is passed on to the next
            // DAO; here the columns are read by label, not by position.
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechaval(rs.getDate(alias + ".fechaval"));
            index++;
            o.setHoraval(rs.getTime(alias + ".horaval"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdsocio(rs.getInt(alias + ".idsocio"));
            index++;
            // Stops here when this is the last join; otherwise the next join's DAO must be set, or
            // a RuntimeException stops the whole mapping.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The instance comes from the injector, so the next DAO gets its own injected
                // Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursion returns, so the map already holds the later joins' models
            // under their aliases.
            mc.addModel(alias, o);
        }
        return mc;
    }
    //</editor-fold >
    
     private String getShortUpdate(Valessiat before, Valessiat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp ="UPDATE siat.valessiat SET ";
        // When called from edit, before comes from find using after's key, so the two key
        // comparisons find no difference there.
        if (!(before.getIdordenservicio()  == after.getIdordenservicio() )) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (!(before.getIdactividad()  == after.getIdactividad() )) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        // String columns are compared with equals on the before value.
        if (!(before.getIdoficina().equals(after.getIdoficina()))) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!(before.getIdunidad() == after.getIdunidad() )) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (!(before.getIdtipounidad() == after.getIdtipounidad() )) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!(before.getIdremolque() == after.getIdremolque() )) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (!(before.getIdoperador() == after.getIdoperador() )) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!(before.getIdgasto() == after.getIdgasto() )) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (!(before.getTipopago() == after.getTipopago() )) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (!(before.getReferencia().equals(after.getReferencia()))) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (!(before.getIdvale().equals(after.getIdvale()))) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (!(before.getEstatus() == after.getEstatus() )) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!(before.getImporte() == after.getImporte() )) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!(before.getObservaciones().equals(after.getObservaciones()))) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // A date that is null on only one side counts as changed. The first branch covers before
        // set and different, including after null. The else-if covers before null and after set.
        // When both are null they are the same reference, and nothing is added.
        if (before.getFechaval() != null && !before.getFechaval().equals(after.getFechaval())) {
            temp += "fechaval = ?, ";
            lista.add(after.getFechaval());
        } else if (before.getFechaval() != after.getFechaval() && (before.getFechaval() == null || after.getFechaval() == null)) {
            temp += "fechaval = ?, ";
            lista.add(after.getFechaval());
        }
        if (before.getHoraval() != null && !before.getHoraval().equals(after.getHoraval())) {
            temp += "horaval = ?, ";
            lista.add(after.getHoraval());
        } else if (before.getHoraval() != after.getHoraval() && (before.getHoraval() == null || after.getHoraval() == null)) {
            temp += "horaval = ?, ";
            lista.add(after.getHoraval());
        }
        if (!(before.getIdpersonal() == after.getIdpersonal() )) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!(before.getIdsocio() == after.getIdsocio() )) {
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        // If any column was added, the trailing ", " (two characters) is cut off. The WHERE clause
        // then uses after's key values, which are added last to match the final two placeholders.
        if(!temp.equals("UPDATE siat.valessiat SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp+=" WHERE idordenservicio = ? AND idactividad = ?";
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
    
}
