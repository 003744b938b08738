/*
 * Reads and writes rows of the talones.ajustesgenerales table through JDBC, mapping each row to an
 * Ajustesgenerales object by column name. Every database method opens its own connection from
 * Persistencia for the injected server name, binds parameters positionally, executes, and closes
 * result set, statement and connection in finally. The lastQuery field is per-instance state: each
 * query method except getCurrentDate resets it, fills it with the rendered SQL before executing,
 * logs it on failure and leaves it readable through getLastQuery. edit calls find first to load
 * the stored row, then swaps lastQuery for a statement naming only the changed columns, built by
 * getShortUpdate. getMapFromRS walks a join chain, handing the rest of the iterator to the DAO of
 * each following join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ajustesgenerales;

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

public class AjustesgeneralesDao implements GenericDao<Ajustesgenerales> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed again in the same method.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected under the name
     * "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation, or "" after a reset; it is only informational and is
     * never executed.
     */
    protected String lastQuery = "";

    @Inject
    public AjustesgeneralesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ajustesgenerales o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdajustesgenerales());

            pp.setString(i++, o.getIdlugarorigen());

            pp.setInt(i++, o.getTipolugarorigen());

            pp.setString(i++, o.getOficinaajusta());

            pp.setString(i++, o.getIdlugardestino());

            pp.setInt(i++, o.getTipolugardestino());

            pp.setDouble(i++, o.getPorcentaje());

            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date and java.sql.Time through their epoch
            // milliseconds; a null date or time is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipo());

            // Rendered before execution so that, if executeUpdate throws, the logged text is the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Ajustesgenerales obj) {

        lastQuery = "";
        Ajustesgenerales original = find(obj);
        if (original != null) {
            Ajustesgenerales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Parameters follow the UPDATE constant: ten SET columns first, then the id last
                // for the WHERE clause, so the id itself is never changed by this statement.
                pp.setString(i++, o.getIdlugarorigen());

                pp.setInt(i++, o.getTipolugarorigen());

                pp.setString(i++, o.getOficinaajusta());

                pp.setString(i++, o.getIdlugardestino());

                pp.setInt(i++, o.getTipolugardestino());

                pp.setDouble(i++, o.getPorcentaje());

                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipo());

                pp.setInt(i++, o.getIdajustesgenerales());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // A DML executeUpdate yields a count of zero or more, so after any successful
                // execution lastQuery becomes the short form, even when no row matched; when no
                // field differs from the stored row, getShortUpdate returns "" and lastQuery ends
                // empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ajustesgenerales o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdajustesgenerales());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Ajustesgenerales find(Ajustesgenerales o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdajustesgenerales());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so the list must line up
                    // with the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for each row so the chain always starts from the first
                // join, and column index counting starts again at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }

            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ajustesgenerales> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Ajustesgenerales o = null;
        List<Ajustesgenerales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ajustesgenerales> findAll() {
        // A null builder makes findBy prepare the unfiltered base query.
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
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table with GET_COUNT, filtered by the criteria when one is given.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Ajustesgenerales getEntityFromRS(ResultSet rs) throws SQLException {
        Ajustesgenerales o = null;
        if (rs != null) {
            o = new Ajustesgenerales();
            o.setIdajustesgenerales(rs.getInt("idajustesgenerales"));
            o.setIdlugarorigen(rs.getString("idlugarorigen"));
            o.setTipolugarorigen(rs.getInt("tipolugarorigen"));
            o.setOficinaajusta(rs.getString("oficinaajusta"));
            o.setIdlugardestino(rs.getString("idlugardestino"));
            o.setTipolugardestino(rs.getInt("tipolugardestino"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipo(rs.getInt("idtipo"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ajustesgenerales o = null;
        if (rs != null && join != null) {

            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Ajustesgenerales();

            o.setIdajustesgenerales(rs.getInt(alias + ".idajustesgenerales"));
            index++;

            o.setIdlugarorigen(rs.getString(alias + ".idlugarorigen"));
            index++;

            o.setTipolugarorigen(rs.getInt(alias + ".tipolugarorigen"));
            index++;

            o.setOficinaajusta(rs.getString(alias + ".oficinaajusta"));
            index++;

            o.setIdlugardestino(rs.getString(alias + ".idlugardestino"));
            index++;

            o.setTipolugardestino(rs.getInt(alias + ".tipolugardestino"));
            index++;

            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;

            // With joins [a, b]: this call reads a's columns and moves index from 1 to 12, then
            // b's DAO is fetched from the Guice injector and called with index 12. b's DAO creates
            // the ModelMap and adds b, and back here a is added, so the deepest DAO creates the
            // map and each level adds its model on the way out.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the chain stops with a
                // RuntimeException, which the join overload of findBy catches and logs before
                // returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Compares the stored row with the new values column by column, in a fixed order. Each
     * differing column adds "column = ?, " and its new value. The result is rendered with DBUtils
     * for lastQuery only and is never executed. For example, if only porcentaje changes from 10.0
     * to 12.5, the result is "UPDATE talones.ajustesgenerales SET porcentaje = ? WHERE
     * idajustesgenerales = ?" rendered with 12.5 and the id. Doubles are compared with !=.
     */
    private String getShortUpdate(Ajustesgenerales before, Ajustesgenerales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.ajustesgenerales SET ";
        if (before.getIdajustesgenerales() != after.getIdajustesgenerales()) {
            temp += "idajustesgenerales = ?, ";
            lista.add(after.getIdajustesgenerales());
        }
        if (!before.getIdlugarorigen().equals(after.getIdlugarorigen())) {
            temp += "idlugarorigen = ?, ";
            lista.add(after.getIdlugarorigen());
        }
        if (before.getTipolugarorigen() != after.getTipolugarorigen()) {
            temp += "tipolugarorigen = ?, ";
            lista.add(after.getTipolugarorigen());
        }
        if (!before.getOficinaajusta().equals(after.getOficinaajusta())) {
            temp += "oficinaajusta = ?, ";
            lista.add(after.getOficinaajusta());
        }
        if (!before.getIdlugardestino().equals(after.getIdlugardestino())) {
            temp += "idlugardestino = ?, ";
            lista.add(after.getIdlugardestino());
        }
        if (before.getTipolugardestino() != after.getTipolugardestino()) {
            temp += "tipolugardestino = ?, ";
            lista.add(after.getTipolugardestino());
        }
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored date that differs from the new one, including
        // a new null. The else-if covers a null stored date with a non-null new one: null != x
        // holds and before is null. When both are null the references are equal and nothing is
        // added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same two-branch null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        // Any change leaves temp longer than the bare prefix; an unchanged row yields "" instead
        // of an UPDATE with an empty SET list.
        if (!temp.equals("UPDATE talones.ajustesgenerales SET ")) {
            // Drops the trailing ", " left by the last appended column, two characters, before the
            // WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idajustesgenerales = ?";
            // The WHERE value is the new object's id, appended last to match the final
            // placeholder.
            lista.add(after.getIdajustesgenerales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * GET_COUNT and FIND_BY_BASE end without a WHERE clause so that criteria text can be appended
     * to them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ajustesgenerales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.ajustesgenerales";
    private static final String FIND_BY_ID = "SELECT * FROM talones.ajustesgenerales WHERE idajustesgenerales = ? ";
    /**
     * Eleven placeholders, one per column, filled positionally by create in table column order.
     */
    private static final String INSERT = "INSERT INTO talones.ajustesgenerales VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.ajustesgenerales WHERE idajustesgenerales = ? ";
    /**
     * SET lists ten columns and excludes the id, which is bound last for the WHERE clause,
     * matching the setter order in edit.
     */
    private static final String UPDATE = "UPDATE talones.ajustesgenerales SET idlugarorigen = ?, tipolugarorigen = ?,"
            + " oficinaajusta = ?, idlugardestino = ?, tipolugardestino = ?, porcentaje = ?, idpersonal = ?,"
            + " fechamod = ?, horamod = ?, idtipo = ? WHERE idajustesgenerales = ?";
}
