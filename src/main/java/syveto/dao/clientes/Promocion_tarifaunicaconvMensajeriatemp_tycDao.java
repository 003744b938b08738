/*
 * Reads and writes rows of the clientes.promocion_tarifaunicaconvMensajeriatemp_tyc table, whose
 * rows are identified by five integer columns: idconvenio, versionconv, idpromocion, idcampo and
 * idpersonalmod. Each public method opens its own connection through Persistencia for the injected
 * server name, binds values through PreparedParams or setObject, runs one statement, maps rows
 * with getEntityFromRS or getMapFromRS, and closes everything in finally. Before running, most
 * methods store the statement text with its values filled in as lastQuery, so the log entry
 * written on failure shows it. Errors are not thrown to the caller: methods return -1 or null
 * instead. The only state kept between calls is lastQuery and the IGNORE flag.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_tarifaunicaconvMensajeriatemp_tyc;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract, so join queries built by other DAOs can call getMapFromRS on
 * this one through the injector.
 */
public class Promocion_tarifaunicaconvMensajeriatemp_tycDao implements GenericDao<Promocion_tarifaunicaconvMensajeriatemp_tyc>  {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its values filled in, for logging and for getLastQuery. Every
     * call overwrites it, so a single instance shared between threads can report another thread's
     * query.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT. The flag stays set across calls
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_tarifaunicaconvMensajeriatemp_tyc";

    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_tarifaunicaconvMensajeriatemp_tyc";
    /**
     * The five key columns are bound in this order by find. The same order is used in DELETE and
     * in the WHERE of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_tarifaunicaconvMensajeriatemp_tyc "
            + "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";

    /**
     * No column list is given, so the nine values must follow the table's own column order: the
     * four ids, tarifa, multiplicapor, idpersonalmod, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_tarifaunicaconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";
    
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.promocion_tarifaunicaconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.promocion_tarifaunicaconvMensajeriatemp_tyc "
            + "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";

    /**
     * Only the four non-key columns are updated. The key columns are bound after them, at
     * positions 5 to 9.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_tarifaunicaconvMensajeriatemp_tyc SET "
            + "tarifa = ?, multiplicapor = ?, fecha = ?, hora = ? "
            + "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";

    @Inject
    public Promocion_tarifaunicaconvMensajeriatemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Promocion_tarifaunicaconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }

            // Positions run from 1 and must match the column order of INSERT. Moving a line
            // changes which column receives the value.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getMultiplicapor());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util.Date values are converted through their millisecond time to the JDBC
            // types. A null fecha or hora is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            // The same IGNORE check as above picks the text for lastQuery, so the logged query
            // matches the statement that was prepared.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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
    public int edit(Promocion_tarifaunicaconvMensajeriatemp_tyc obj) {
        lastQuery = "";
        Promocion_tarifaunicaconvMensajeriatemp_tyc original = find(obj);
        if (original != null) {
            Promocion_tarifaunicaconvMensajeriatemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The binding order follows the placeholders: tarifa, multiplicapor, fecha and
                // hora for SET, then the five keys for WHERE.
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getMultiplicapor());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the statement runs, lastQuery is replaced by a statement listing only
                    // the columns that changed. It becomes "" when the new values equal the stored
                    // ones.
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
        }
        return -1;
    }

    @Override
    public int remove(Promocion_tarifaunicaconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setInt(i++, o.getIdpersonalmod());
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
    public Promocion_tarifaunicaconvMensajeriatemp_tyc find(Promocion_tarifaunicaconvMensajeriatemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
            // There are three ways to build the SQL. With no cb, the join runs as is. When cb has
            // values, " WHERE " and the prepared criteria are appended. Otherwise the criteria
            // text is appended with no separator added.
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

                    // Values are bound from position 1 in list order, so the list must follow the
                    // order of the placeholders in getPreparedCriteria.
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
                // A fresh iterator is passed for each row, because getMapFromRS consumes one Join
                // per DAO in the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Promocion_tarifaunicaconvMensajeriatemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_tarifaunicaconvMensajeriatemp_tyc o = null;
        List<Promocion_tarifaunicaconvMensajeriatemp_tyc> list = new ArrayList<>();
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
    public List<Promocion_tarifaunicaconvMensajeriatemp_tyc> findAll() {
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
            // The query argument must already be a complete SELECT, because criteria are only
            // appended to it.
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

    @Override
    public Promocion_tarifaunicaconvMensajeriatemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_tarifaunicaconvMensajeriatemp_tyc o = null;
        if (rs != null) {
            o = new Promocion_tarifaunicaconvMensajeriatemp_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setMultiplicapor(rs.getInt("multiplicapor"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_tarifaunicaconvMensajeriatemp_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // index is increased once per column, nine times in all, so a call starting at 1 hands
            // 10 to the next DAO. Columns are still looked up by alias name, not by index.
            o = new Promocion_tarifaunicaconvMensajeriatemp_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            ++index;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            ++index;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            ++index;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            ++index;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            ++index;
            o.setMultiplicapor(rs.getInt(alias + ".multiplicapor"));
            ++index;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created by the injector from the class stored in the Join.
                    // It receives the same iterator, so each link consumes exactly one Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The end of the chain. The empty map created here is filled by every earlier link
                // as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose value differs between before and
     * after, with the new values filled in. For example, if tarifa changes from 10.0 to 12.5 and
     * nothing else changes, the result is "UPDATE ... SET tarifa = 12.5 WHERE idconvenio = ..."
     * with the five keys taken from after.
     */
    private String getShortUpdate(Promocion_tarifaunicaconvMensajeriatemp_tyc before, Promocion_tarifaunicaconvMensajeriatemp_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocion_tarifaunicaconvMensajeriatemp_tyc SET ";
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdcampo() != after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getMultiplicapor() != after.getMultiplicapor()) {
            temp += "multiplicapor = ?, ";
            lista.add(after.getMultiplicapor());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Marks fecha as changed when before is non-null and not equal to after, including when
        // after is null, or when exactly one of the two is null. Two nulls count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()) || (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora()) || (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // When the text still equals the bare prefix, no column changed. Otherwise substring
        // removes the trailing ", " of the last SET item before the WHERE is added.
        if (!temp.equals("UPDATE clientes.promocion_tarifaunicaconvMensajeriatemp_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means nothing changed, so edit leaves lastQuery as "".
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes how every later create call on this instance inserts, until the flag is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
