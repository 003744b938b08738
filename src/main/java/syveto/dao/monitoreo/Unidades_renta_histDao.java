/*
 * JDBC access to the monitoreo.unidades_renta_hist table, turning each row into an
 * Unidades_renta_hist and back. Every database method opens its own connection through
 * Persistencia for the injected server name, binds parameters, and closes the result set,
 * statement and connection in finally. Before running a statement, most methods store a rendered
 * copy of the SQL in lastQuery so that an SQLException can be logged with it; errors are logged
 * and returned as -1 or null instead of being thrown. edit reads the stored row first, runs the
 * full UPDATE, then swaps lastQuery for a statement naming only the changed columns. Join queries
 * pass one ResultSet row along a chain of DAOs, and each DAO adds its entity to a shared ModelMap
 * under its alias.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Unidades_renta_hist;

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

/**
 * Holds no connection between calls; the only state that changes after construction is lastQuery,
 * which each call on this instance overwrites.
 */
public class Unidades_renta_histDao implements GenericDao<Unidades_renta_hist>{

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected under the name "Server13".
     */
    protected String server;
    /**
     * Most methods reset this to "" first, so if a call fails before its SQL is rendered, the text
     * stays empty; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended to it just as findBy appends criteria to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM monitoreo.unidades_renta_hist";
    private static final String FIND_BY_BASE = 
            "SELECT * FROM monitoreo.unidades_renta_hist";
    private static final String FIND_BY_ID = 
            "SELECT * FROM monitoreo.unidades_renta_hist WHERE id_unidades_renta = ? ";
    /**
     * No column list is given, so the 14 values bind by the table's column order, and create binds
     * them in that order starting with id_unidades_renta.
     */
    private static final String INSERT = 
            "INSERT INTO monitoreo.unidades_renta_hist VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = 
            "DELETE FROM monitoreo.unidades_renta_hist WHERE id_unidades_renta = ? ";
    /**
     * Sets 13 columns and puts the key last in the WHERE, so edit binds id_unidades_renta as
     * parameter 14 after the other fields.
     */
    private static final String UPDATE =
        "UPDATE monitoreo.unidades_renta_hist SET "
      + "noeconomico = ?, "
      + "estatus = ?, "
      + "personalalta = ?, "
      + "observacion = ?, "
      + "operador = ?, "
      + "idcliente = ?, "
      + "idoficina = ?, "
      + "cliente = ?, "
      + "complementocliente = ?, "
      + "fechaalta = ?, "
      + "fechabaja = ?, "
      + "personalbaja = ?, "
      + "wsexterno = ? "
      + "WHERE id_unidades_renta = ?";

    /** Prefix of the UPDATE statement built by getShortUpdate. */
    private static final String SHORT_UPDATE_BASE = "UPDATE monitoreo.unidades_renta_hist SET ";

    /**
     * Guice builds the DAO with the shared Persistencia and the server name bound as "Server13".
     */
    @Inject
    public Unidades_renta_histDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call with parameter values filled in by DBUtils; after a
     * successful edit it holds the short changed-columns form instead.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Unidades_renta_hist o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_unidades_renta());
            pp.setInt(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getPersonalalta());
            pp.setString(i++, o.getObservacion());
            pp.setString(i++, o.getOperador());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCliente());
            pp.setString(i++, o.getComplementocliente());
            // A java.util.Date becomes a Timestamp so the time of day is kept; a null date binds
            // as SQL NULL.
            pp.setTimestamp(i++, o.getFechaalta()!=null?new Timestamp(o.getFechaalta().getTime()):null);
            pp.setTimestamp(i++, o.getFechabaja()!=null?new Timestamp(o.getFechabaja().getTime()):null);
            pp.setInt(i++, o.getPersonalbaja());
            pp.setInt(i++, o.getWsexterno());
            // Rendered before execution so the log entry in the catch block shows the exact
            // statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Unidades_renta_hist obj) {
        this.lastQuery = "";
        // find overwrites lastQuery with its SELECT; the stored row is kept only so getShortUpdate
        // can compare it with obj.
        Unidades_renta_hist original = this.find(obj);
        if (original!=null) {
            Unidades_renta_hist o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getPersonalalta());
                pp.setString(i++, o.getObservacion());
                pp.setString(i++, o.getOperador());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCliente());
                pp.setString(i++, o.getComplementocliente());
                pp.setTimestamp(i++, o.getFechaalta()!=null?new Timestamp(o.getFechaalta().getTime()):null);
                pp.setTimestamp(i++, o.getFechabaja()!=null?new Timestamp(o.getFechabaja().getTime()):null);
                pp.setInt(i++, o.getPersonalbaja());
                pp.setInt(i++, o.getWsexterno());
                pp.setInt(i++, o.getId_unidades_renta());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this holds whenever no
                // exception was thrown, even when no row matched. lastQuery then becomes the short
                // form, or "" if no column differs; for example, if only estatus changed from 1 to
                // 2, it lists just "estatus = ?" with 2 bound, plus the WHERE on the id.
                if(key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when the lookup found nothing.
        return -1;
    }

    @Override
    public int remove(Unidades_renta_hist o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_unidades_renta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidades_renta_hist find(Unidades_renta_hist o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_unidades_renta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb==null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, the join query runs as is; with a non-empty values list, the
            // prepared criteria goes after " WHERE "; with a null or empty list, the criteria text
            // is appended directly with no WHERE keyword.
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
                    // Values bind in list order to the placeholders in the criteria text, starting
                    // at parameter 1.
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so the
                // first Join's alias qualifies this table's columns and later joins are handled by
                // their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidades_renta_hist> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Unidades_renta_hist o = null;
        List<Unidades_renta_hist> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidades_renta_hist> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) base plus any criteria.
        return getCount(cb, Unidades_renta_histDao.GET_COUNT);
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
    public Unidades_renta_hist getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_renta_hist o = null;
        if (rs!=null) {
            o = new Unidades_renta_hist();
            o.setId_unidades_renta(rs.getInt("id_unidades_renta"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setPersonalalta(rs.getInt("personalalta"));
            o.setObservacion(rs.getString("observacion"));
            o.setOperador(rs.getString("operador"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCliente(rs.getString("cliente"));
            o.setComplementocliente(rs.getString("complementocliente"));
            o.setFechaalta(rs.getTimestamp("fechaalta"));
            o.setFechabaja(rs.getTimestamp("fechabaja"));
            o.setPersonalbaja(rs.getInt("personalbaja"));
            o.setWsexterno(rs.getInt("wsexterno"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades_renta_hist o = null;
        // Returns null when either the result set or the iterator is null.
        if (rs!=null&&join!=null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Unidades_renta_hist();
            o.setId_unidades_renta(rs.getInt(alias + ".id_unidades_renta"));
            // index counts the 14 columns consumed so the next DAO in the chain receives its start
            // position; the reads themselves go by alias-qualified name, not by index.
            index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setPersonalalta(rs.getInt(alias + ".personalalta"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setOperador(rs.getString(alias + ".operador"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setComplementocliente(rs.getString(alias + ".complementocliente"));
            index++;
            o.setFechaalta(rs.getTimestamp(alias + ".fechaalta"));
            index++;
            o.setFechabaja(rs.getTimestamp(alias + ".fechabaja"));
            index++;
            o.setPersonalbaja(rs.getInt(alias + ".personalbaja"));
            index++;
            o.setWsexterno(rs.getInt(alias + ".wsexterno"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so the chain
                // stops with this RuntimeException, which the join findBy catches and turns into
                // null.
                if (j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's DAO is taken from the Guice injector and continues with the
                // same row, the same iterator and the advanced index.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map, so every level adds its entity
                // into this single instance.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between before and
     * after; edit uses it for lastQuery and never executes it. int fields are compared with !=,
     * and strings with Objects.equals, which counts two nulls as equal.
     */
    private String getShortUpdate(Unidades_renta_hist before, Unidades_renta_hist after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = SHORT_UPDATE_BASE;
        // In edit, before was loaded with the same id as after, so this test does not fire on that
        // path.
        if (before.getId_unidades_renta() != after.getId_unidades_renta()) {
            temp += "id_unidades_renta = ?, ";
            lista.add(after.getId_unidades_renta());
        }
        if (before.getNoeconomico() != after.getNoeconomico()) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getPersonalalta() != after.getPersonalalta()) {
            temp += "personalalta = ?, ";
            lista.add(after.getPersonalalta());
        }
        if (!Objects.equals(before.getObservacion(), after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (!Objects.equals(before.getOperador(), after.getOperador())) {
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getCliente(), after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        if (!Objects.equals(before.getComplementocliente(), after.getComplementocliente())) {
            temp += "complementocliente = ?, ";
            lista.add(after.getComplementocliente());
        }
        // The two branches cover every date change: the first handles a non-null old value that is
        // not equal to the new one (including a new null); the second handles an old null with a
        // new non-null value. When both are null, neither branch adds the column.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getFechabaja() != null && !before.getFechabaja().equals(after.getFechabaja())) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        } else if(before.getFechabaja() != after.getFechabaja() && (before.getFechabaja() == null || after.getFechabaja() == null)) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        if (before.getPersonalbaja() != after.getPersonalbaja()) {
            temp += "personalbaja = ?, ";
            lista.add(after.getPersonalbaja());
        }
        if (before.getWsexterno() != after.getWsexterno()) {
            temp += "wsexterno = ?, ";
            lista.add(after.getWsexterno());
        }
        // Drops the trailing ", " (two characters) after the last column, then adds the WHERE on
        // after's id as the last value. For example, "SET noeconomico = ?, estatus = ?, " becomes
        // "SET noeconomico = ?, estatus = ?" before the WHERE is appended.
        if (!temp.equals(SHORT_UPDATE_BASE)) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_unidades_renta = ?";
            lista.add(after.getId_unidades_renta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Returned when no field differs, so after such an edit lastQuery is empty.
            return "";
        }
    }

}
