/*
 * Maps rows of the personal.rangosgastos table to Rangosgastos objects over JDBC, using the
 * three-column key (idgasto, tipopersonal, inicio) to find, update and delete a row. Each public
 * method gets its own connection from persistencia for the injected server name, prepares a
 * statement, and closes the statement, result set and connection in finally. The lastQuery field
 * is shared state: most methods reset it and then store the SQL text with its values, which goes
 * into the error log and can be read through getLastQuery. SQL errors are logged and returned as
 * -1 or null rather than thrown. The join variant of findBy builds a ModelMap per row by having
 * getMapFromRS pass the same result set and join iterator from one DAO to the next.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Rangosgastos;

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

public class RangosgastosDao implements GenericDao<Rangosgastos> {

    /**
     * Source of connections; connect(server) is called once per public method, and find inside
     * edit opens a second one.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in. Every method except getCurrentDate
     * overwrites it, so it only describes the most recent call on this instance.
     */
    protected String lastQuery = "";
    /**
     * Default base query for getCount(cb); criteria text is appended to it the same way findBy
     * appends it to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.rangosgastos";
    //Queries
    private static final String FIND_BY_BASE = "SELECT * FROM personal.rangosgastos";
    /**
     * The key includes inicio, a double, so a row is matched only when the stored value equals the
     * bound double exactly.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.rangosgastos WHERE idgasto = ? AND tipopersonal = ? AND inicio = ? ";
    /**
     * No column list, so the five values bound by create must follow the table's column order:
     * idgasto, tipopersonal, inicio, fin, pagos.
     */
    private static final String INSERT = "INSERT INTO personal.rangosgastos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.rangosgastos WHERE idgasto = ? AND tipopersonal = ? AND inicio = ? ";
    /**
     * Only fin and pagos are changed; the key columns appear only in WHERE, so changing a key
     * field on the object makes the update target a different row.
     */
    private static final String UPDATE = "UPDATE personal.rangosgastos SET fin = ?, pagos = ? WHERE idgasto = ? AND tipopersonal = ? AND inicio = ?";

    /**
     * Guice constructor injection; the named string is the server identifier passed to
     * persistencia.connect on every call.
     */
    @Inject
    public RangosgastosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Rangosgastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getTipopersonal());
            pp.setDouble(i++, o.getInicio());
            pp.setDouble(i++, o.getFin());
            pp.setInt(i++, o.getPagos());
            // lastQuery is filled before execution so the catch block can log the statement that
            // failed.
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
    public int edit(Rangosgastos obj) {
        lastQuery = "";
        Rangosgastos original = find(obj);
        if (original != null) { //si existe el registro se procede, si no -1
            Rangosgastos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows the UPDATE placeholders: the two SET values first, then
                // the three key values.
                pp.setDouble(i++, o.getFin());
                pp.setInt(i++, o.getPagos());
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getTipopersonal());
                pp.setDouble(i++, o.getInicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns zero or more, so after any update that does
                // not throw, lastQuery is replaced by the changed-columns form from
                // getShortUpdate. For example, original fin 10.0 and pagos 2 with new fin 12.5 and
                // pagos 2 gives a statement that sets only fin to 12.5. If nothing changed,
                // lastQuery becomes "".
                if (key >= 0) { //Si al menos se edita 0 o mas registros regresar correcto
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
    public int remove(Rangosgastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getTipopersonal());
            pp.setDouble(i++, o.getInicio());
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
    public Rangosgastos find(Rangosgastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getTipopersonal());
            pp.setDouble(i++, o.getInicio());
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
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carries values. With no values,
                // getPreparedCriteria is appended as is, so it must supply its own leading space
                // or keyword, for example for an ordering clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Values are bound from index 1 in list order, so their order must match the
            // placeholders produced by getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts with a fresh iterator over the join list, so the first join's
                // alias names this table's columns, and later joins are passed on to their own
                // DAOs.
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
    public List<Rangosgastos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangosgastos o = null;
        List<Rangosgastos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rangosgastos> findAll() {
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rangosgastos getEntityFromRS(ResultSet rs) throws SQLException {
        Rangosgastos o = null;
        if (rs != null) {
            o = new Rangosgastos();
            o.setIdgasto(rs.getInt("idgasto"));
            o.setTipopersonal(rs.getInt("tipopersonal"));
            o.setInicio(rs.getDouble("inicio"));
            o.setFin(rs.getDouble("fin"));
            o.setPagos(rs.getInt("pagos"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangosgastos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rangosgastos();
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setTipopersonal(rs.getInt(alias + ".tipopersonal"));
            index++;
            o.setInicio(rs.getDouble(alias + ".inicio"));
            index++;
            o.setFin(rs.getDouble(alias + ".fin"));
            index++;
            o.setPagos(rs.getInt(alias + ".pagos"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first must name its DAO class, because the next model
                    // in the row is built by that DAO.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the ModelMap; each earlier call adds its model
                // on the way back up the recursion.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that names only the columns whose values differ between before
     * and after, with after's key values in WHERE, for use as lastQuery after an edit. For
     * example, pagos 3 to 4 with everything else equal gives "SET pagos = ?" with values [4,
     * idgasto, tipopersonal, inicio].
     */
    private String getShortUpdate(Rangosgastos before, Rangosgastos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.rangosgastos SET ";
        if (before.getIdgasto()
                 != after.getIdgasto()) {
            temp = temp + "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }

        if (before.getTipopersonal()
                 != after.getTipopersonal()) {
            temp = temp + "tipopersonal = ?, ";
            lista.add(after.getTipopersonal());
        }

        // Doubles are compared with !=, so any difference in the stored value counts as a change.
        if (before.getInicio()
                 != after.getInicio()) {
            temp = temp + "inicio = ?, ";
            lista.add(after.getInicio());
        }

        if (before.getFin()
                 != after.getFin()) {
            temp = temp + "fin = ?, ";
            lista.add(after.getFin());
        }

        if (before.getPagos()
                 != after.getPagos()) {
            temp = temp + "pagos = ?, ";
            lista.add(after.getPagos());
        }

        // If nothing was appended after the bare prefix, no column changed and "" is returned.
        // Otherwise the trailing ", " (two characters) is cut before WHERE is added.
        if (!temp.equals("UPDATE personal.rangosgastos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idgasto = ? AND tipopersonal = ? AND inicio = ?";
            lista.add(after.getIdgasto());
            lista.add(after.getTipopersonal());
            lista.add(after.getInicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
