/*
 * Data access for the camiones.bitacorahistorico table, for records keyed by four columns
 * (idbitacorahistorico, idoficina, idunidad, idtipounidad). Each query method follows the same
 * path: it opens a connection from persistencia for the injected server, builds a prepared
 * statement and records it in lastQuery with the parameters written in. It then executes the
 * statement, turns rows into objects through getEntityFromRS or getMapFromRS, and closes the
 * result set, statement and connection in finally. SQL errors are logged together with lastQuery
 * and returned as -1 or null rather than thrown. edit calls find first, and getMapFromRS passes
 * the same ResultSet and Join iterator on to the DAO of the next joined table.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacorahistorico;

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
import java.util.logging.Level;

/**
 * Implements the shared GenericDao contract for Bitacorahistorico, so join code can reach this
 * class through the injector like any other DAO.
 */
public class BitacorahistoricoDao implements GenericDao<Bitacorahistorico> {

    /**
     * Supplies a new connection on each call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Holds the statement text of the most recent call only; most methods reset it to an empty
     * string on entry, and the catch blocks log it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacorahistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacorahistorico";
    /**
     * The four-column key, bound in this order by find and by remove's matching DELETE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacorahistorico WHERE idbitacorahistorico = ? AND idoficina = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * A positional VALUES list, so the nine placeholders must follow the table's column order;
     * create binds them from idoficina to idoficinaviaje, and the leading null is given for
     * idbitacorahistorico.
     */
    private static final String INSERT = "INSERT INTO camiones.bitacorahistorico VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.bitacorahistorico WHERE idbitacorahistorico = ? AND idoficina = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * The six data columns come first and the four key columns last, which is the order edit binds
     * them in. The key columns are only matched here, never changed.
     */
    private static final String UPDATE = "UPDATE camiones.bitacorahistorico SET idpersonal = ?, fechamod = ?, horamod = ?, consulta = ?, idviaje = ?, idoficinaviaje = ? WHERE idbitacorahistorico = ? AND idoficina = ? AND idunidad = ? AND idtipounidad = ?";

    @Inject
    public BitacorahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bitacorahistorico o) {
        lastQuery = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through its epoch milliseconds; a null date
            // is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getConsulta());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            // Set before executing so that, if the statement fails, the catch block logs the exact
            // SQL that was tried.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Bitacorahistorico obj) {
        lastQuery = "";
        Bitacorahistorico original = find(obj);
        Bitacorahistorico o = null;
        if (original != null) {
            o = obj;
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getConsulta());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getIdbitacorahistorico());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the shorter UPDATE from getShortUpdate,
                // which names only the columns that differ from the stored row, or is empty when
                // none differ.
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
        }
        return -1;
    }

    @Override
    public int remove(Bitacorahistorico o) {
        lastQuery = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbitacorahistorico());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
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
    public Bitacorahistorico find(Bitacorahistorico o) {
        lastQuery = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbitacorahistorico());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else if (cb.getValuesList() == null) {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over jb's join list with no current Join, so the
                // first Join's alias names this table's columns and the later Joins are consumed
                // down the chain.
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
    public List<Bitacorahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacorahistorico o = null;
        List<Bitacorahistorico> list = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() == null) {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Bitacorahistorico> findAll() {
        // With null criteria, findBy runs FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                lastQuery = query;
            } else if (cb.getValuesList() == null) {
                lastQuery = query + cb.getPreparedCriteria();
            } else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts over this table through the general overload.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        conn = persistencia.connect(server);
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
    public Bitacorahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacorahistorico o = null;
        if (rs != null) {
            o = new Bitacorahistorico();
            o.setIdbitacorahistorico(rs.getInt("idbitacorahistorico"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setConsulta(rs.getString("consulta"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacorahistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bitacorahistorico();
            o.setIdbitacorahistorico(rs.getInt(alias + ".idbitacorahistorico"));
            // index moves up once per column, ten in all, and is passed down the chain; the reads
            // here use column names rather than this index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setConsulta(rs.getString(alias + ".consulta"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each Join after the first must name a DAO class, since that class is looked up
                // in the injector to map the next table's columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The raw GenericDao type lets any entity's DAO continue the chain with the same
                // ResultSet.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose value in after differs from before
     * (the stored row), using after's values, with after's key in the WHERE clause. The result is
     * used only as lastQuery text and is never executed. For example, if only consulta changed,
     * this gives "UPDATE camiones.bitacorahistorico SET consulta = ? WHERE ..." with the values
     * written in by DBUtils.
     */
    private String getShortUpdate(Bitacorahistorico before, Bitacorahistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.bitacorahistorico SET ";
        if (before.getIdbitacorahistorico() != after.getIdbitacorahistorico()) {
            temp += "idbitacorahistorico = ?, ";
            lista.add(after.getIdbitacorahistorico());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a null
        // new date; the second covers a null stored date replaced by a non-null one. When both are
        // null, no entry is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Compares the two times with the same two-branch null handling used for fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getConsulta().equals(after.getConsulta())) {
            temp += "consulta = ?, ";
            lista.add(after.getConsulta());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // The text still equals the bare prefix only when no column changed, and then the empty
        // string is returned. Otherwise the trailing ", " is cut off by removing two characters
        // before the WHERE clause is appended.
        if (!temp.equals("UPDATE camiones.bitacorahistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacorahistorico = ? AND idoficina = ? AND idunidad = ? AND idtipounidad = ?";
            // The four key values are added after the changed values so they fill the WHERE
            // placeholders in order.
            lista.add(after.getIdbitacorahistorico());
            lista.add(after.getIdoficina());
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
