/*
 * Reads and writes rows of talones.autorizaciontalonalmacen as Autorizaciontalonalmacen objects
 * through plain JDBC. Each public method opens its own connection from persistencia for the
 * injected server name, binds parameters, runs one statement and closes everything in finally. SQL
 * errors are logged together with lastQuery and reported as -1 or null rather than thrown.
 * lastQuery is per-instance state that each call overwrites; edit replaces it with a reduced
 * update built by getShortUpdate. The join variant of findBy chains getMapFromRS across several
 * DAOs, and each DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizaciontalonalmacen;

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

public class AutorizaciontalonalmacenDao implements GenericDao<Autorizaciontalonalmacen> {

    /**
     * Supplies a fresh connection for each call through connect(server); no connection is kept
     * between calls.
     */
    protected Persistencia persistencia;

    /**
     * Name passed to persistencia.connect on every call, injected from the binding named Server23.
     */
    protected String server;

    /**
     * Text of the most recent statement with its parameter values filled in. It is used for error
     * logs and exposed by getLastQuery, and each data method resets it to empty first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizaciontalonalmacen";

    /**
     * Has no WHERE clause, so findBy(CriteriaBuilder) can append criteria with or without one.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizaciontalonalmacen";

    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizaciontalonalmacen "
            + "WHERE idautorizaciontalonalmacen = ? ";

    /**
     * The insert gives no column list, so the ten placeholders must follow the table's column
     * order; create binds them from the id through estatus in that order.
     */
    private static final String INSERT = "INSERT INTO talones.autorizaciontalonalmacen "
            + "VALUES (?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.autorizaciontalonalmacen "
            + "WHERE idautorizaciontalonalmacen = ? ";

    /**
     * Nine SET placeholders come first and the id is the tenth, so edit must bind the id last.
     */
    private static final String UPDATE = "UPDATE talones.autorizaciontalonalmacen "
            + "SET cla_talon = ?, idpersonal = ?, idbahia = ?, idbodeguero = ?, "
            + "fechamod = ?, horamod = ?, idmotivoautorizacion = ?, concepto = ?, "
            + "estatus = ? "
            + "WHERE idautorizaciontalonalmacen = ?";

    @Inject
    public AutorizaciontalonalmacenDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds only the changed columns, or an empty string when nothing
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Autorizaciontalonalmacen o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizaciontalonalmacen());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdbodeguero());
            // The getTime conversions turn the entity's dates into java.sql.Date and Time values;
            // a null date stays null and is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdmotivoautorizacion());
            pp.setString(i++, o.getConcepto());
            pp.setInt(i++, o.getEstatus());

            // The query text is built before execution so that the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int edit(Autorizaciontalonalmacen obj) {
        lastQuery = "";

        Autorizaciontalonalmacen original = find(obj);
        if (original != null) {
            Autorizaciontalonalmacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivoautorizacion());
                pp.setString(i++, o.getConcepto());
                pp.setInt(i++, o.getEstatus());

                // The id fills the WHERE placeholder, so only the row with this id is changed and
                // the id itself is never rewritten.
                pp.setInt(i++, o.getIdautorizaciontalonalmacen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success executeUpdate returns a count of 0 or more, so this branch runs
                // whenever no exception occurred. It swaps the full statement for one listing only
                // the fields that differ from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
    public int remove(Autorizaciontalonalmacen o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizaciontalonalmacen());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public Autorizaciontalonalmacen find(Autorizaciontalonalmacen o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizaciontalonalmacen());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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

        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // With no criteria the join select runs unfiltered. When the criteria have no bound
            // values, their text is appended as is. Otherwise " WHERE " is inserted before the
            // prepared criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound positionally from 1, so their order must match the
                        // placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join, so this
                // DAO takes the first join's alias and the chain restarts for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Autorizaciontalonalmacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Autorizaciontalonalmacen o;
        List<Autorizaciontalonalmacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Autorizaciontalonalmacen> findAll() {
        // A null CriteriaBuilder takes the unfiltered branch, so this returns every row of the
        // table.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching the criteria, using GET_COUNT as the base query.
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

            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Autorizaciontalonalmacen getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizaciontalonalmacen o = null;
        if (rs != null) {
            o = new Autorizaciontalonalmacen();
            o.setIdautorizaciontalonalmacen(rs.getInt("idautorizaciontalonalmacen"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdmotivoautorizacion(rs.getInt("idmotivoautorizacion"));
            o.setConcepto(rs.getString("concepto"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaciontalonalmacen o;
        if (rs == null || join == null) {
            return null;
        }

        String alias = null;
        // A join passed in means this DAO was reached in the middle of a chain. With no join
        // passed in, this is the first table, and it consumes the first element of the iterator.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Autorizaciontalonalmacen();
        o.setIdautorizaciontalonalmacen(rs.getInt(alias + ".idautorizaciontalonalmacen"));
        // The index is not used for reading here. It only advances once per column, ten in all, so
        // the next DAO receives the position after this table's columns.
        index++;

        o.setCla_talon(rs.getString(alias + ".cla_talon"));
        index++;

        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;

        o.setIdbahia(rs.getInt(alias + ".idbahia"));
        index++;

        o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
        index++;

        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;

        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

        o.setIdmotivoautorizacion(rs.getInt(alias + ".idmotivoautorizacion"));
        index++;

        o.setConcepto(rs.getString(alias + ".concepto"));
        index++;

        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;

        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                // Every join after the first must name a DAO class, because that class is looked
                // up through the injector to read its part of the row.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else {
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
        } else {
            // Only the last DAO in the chain creates the map, which is why every earlier level can
            // safely call addModel on the returned value.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);

        return mc;
    }

    //Arma el update solo con los campos modificados, para el log.
    private String getShortUpdate(Autorizaciontalonalmacen before, Autorizaciontalonalmacen after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.autorizaciontalonalmacen SET ";

        if (before.getIdautorizaciontalonalmacen() != after.getIdautorizaciontalonalmacen()) {
            temp += "idautorizaciontalonalmacen = ?, ";
            lista.add(after.getIdautorizaciontalonalmacen());
        }

        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }

        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }

        // The first branch catches a non-null stored date that differs from the new one, including
        // a new null. The else-if catches a null stored date replaced by a non-null one. When both
        // are null, the column is left out.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod())
                && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod())
                && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getIdmotivoautorizacion() != after.getIdmotivoautorizacion()) {
            temp += "idmotivoautorizacion = ?, ";
            lista.add(after.getIdmotivoautorizacion());
        }

        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }


        // If no column differed, the text is still the bare prefix and the method returns an empty
        // string, which becomes edit's lastQuery.
        if (!temp.equals("UPDATE talones.autorizaciontalonalmacen SET ")) {
            // Strips the trailing ", " left by the last added column. For example, if only estatus
            // changed from 1 to 2 for id 7, the result is "... SET estatus = ? WHERE
            // idautorizaciontalonalmacen = ?" with the values [2, 7].
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idautorizaciontalonalmacen = ?";

            lista.add(after.getIdautorizaciontalonalmacen());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
