/*
 * Reads and writes rows of camiones.historico_preciodiesel, a table keyed by idgasolinera plus
 * fecha, over plain JDBC. Each public method opens its own connection for the injected server
 * name, binds values into a PreparedStatement, stores a readable form of the SQL in lastQuery,
 * runs it, and closes everything in finally. Database failures are logged together with lastQuery
 * and come back as -1 or null instead of being thrown. edit reads the stored row through find
 * before updating, then swaps lastQuery for an UPDATE that lists only the changed columns. The
 * join variant of findBy chains DAOs through getMapFromRS so that each one reads its own aliased
 * columns from the same result row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Historico_preciodiesel;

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
 * Implements the GenericDao contract for Historico_preciodiesel. It holds no connection between
 * calls, so each method is self-contained apart from the shared lastQuery text.
 */
public class Historico_preciodieselDao implements GenericDao<Historico_preciodiesel> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, used for logging and exposed by
     * getLastQuery. Most methods reset it to "" on entry, so it only reflects the latest call;
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.historico_preciodiesel";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.historico_preciodiesel";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idgasolinera = ? AND fecha = ? ";
    /**
     * Uses eight positional placeholders and no column list, so the order of the setters in create
     * must match the table's physical column order.
     */
    private static final String INSERT = "INSERT INTO camiones.historico_preciodiesel VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.historico_preciodiesel WHERE idgasolinera = ? AND fecha = ? ";
    /**
     * The key columns sit in the WHERE clause at the end, so edit binds the six data values first
     * and idgasolinera and fecha last, at positions 7 and 8.
     */
    private static final String UPDATE = "UPDATE camiones.historico_preciodiesel SET importe_litro = ?, "
                + "importemod = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? "
                + "WHERE idgasolinera = ? AND fecha = ?";

    /**
     * Guice supplies the Persistencia and the server name bound as "Server13". Every method passes
     * that name to persistencia.connect.
     */
    @Inject
    public Historico_preciodieselDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Historico_preciodiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            // Converts java.util.Date to java.sql.Date through its millisecond value. A missing
            // date is bound as SQL NULL instead of causing a NullPointerException.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()): null);
            pp.setDouble(i++, o.getImporte_litro());
            pp.setDouble(i++, o.getImportemod());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()): null);
            // Set before execution so that, if executeUpdate throws, the catch block logs the
            // exact statement that failed.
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
    public int edit(Historico_preciodiesel obj) {
        lastQuery = "";
        // The pre-update row serves two purposes: it confirms that the key exists, and it is the
        // baseline that getShortUpdate compares against. A missing row and a failed lookup both
        // make edit return -1 without issuing the UPDATE.
        Historico_preciodiesel original = find(obj);
        if (original == null) {
            return -1;
        }
        Historico_preciodiesel o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getImporte_litro());
            pp.setDouble(i++, o.getImportemod());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()): null);
            pp.setInt(i++, o.getIdgasolinera());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()): null);
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Holds the number of rows matched by the key, normally 1. It is 0 if the row vanished
            // after the find.
            int key = ps.executeUpdate();
            // This holds for every successful executeUpdate, so the full UPDATE text is always
            // replaced by the short diff. That diff is "" when no column changed. For example, a
            // change of only importe_litro from 20.5 to 21.0 logs an UPDATE setting just
            // importe_litro = 21.0 with both key values.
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

    @Override
    public int remove(Historico_preciodiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()): null);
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
    public Historico_preciodiesel find(Historico_preciodiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()): null);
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // When cb is null, the join SQL runs unfiltered. When cb has no values, its criteria
            // text is appended directly, so it must carry its own keywords such as ORDER BY. Only
            // when values exist is " WHERE " inserted before the criteria.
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
                    // Values are bound with setObject in list order, so they must line up with the
                    // ? placeholders inside getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, starting at column index 1.
                // getMapFromRS consumes one Join per DAO level, so reusing an iterator across rows
                // would skip joins.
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
    public List<Historico_preciodiesel> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historico_preciodiesel o = null;
        List<Historico_preciodiesel> list = new ArrayList<Historico_preciodiesel>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
    public List<Historico_preciodiesel> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
        Connection conn = this.persistencia.connect(server);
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
    public Historico_preciodiesel getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_preciodiesel o = null;
        if (rs != null) {
            o = new Historico_preciodiesel();
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            o.setFecha(rs.getDate("fecha"));
            o.setImporte_litro(rs.getDouble("importe_litro"));
            o.setImportemod(rs.getDouble("importemod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_preciodiesel o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historico_preciodiesel();
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            // index moves forward by one for each of the eight columns read, so the next DAO
            // receives index + 8. The columns themselves are read by name, not by position.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setImporte_litro(rs.getDouble(alias + ".importe_litro"));
            index++;
            o.setImportemod(rs.getDouble(alias + ".importemod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If more joins remain, the next Join's DAO class is resolved through the Guice
            // injector and called with the same shared iterator, so each Join is consumed exactly
            // once along the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link creates the empty map. Every level then adds its model on the way
                // back, so for joins h and g, g is added first and h last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE with only the columns that changed, for the query log
    private String getShortUpdate(Historico_preciodiesel before, Historico_preciodiesel after) throws SQLException {
        // lista collects each new value in the same order that its placeholder is appended to
        // temp, which keeps them paired for getQueryFromprepareStatement.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.historico_preciodiesel SET ";
        // Primitive fields are compared with !=, while the date and time fields below need
        // null-aware comparison.
        if (before.getIdgasolinera() != after.getIdgasolinera()) {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        // The first branch handles a non-null before value with equals. The else-if covers a
        // before of null with a non-null after. Both being null matches neither branch, so the
        // column is left out.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getImporte_litro() != after.getImporte_litro()) {
            temp += "importe_litro = ?, ";
            lista.add(after.getImporte_litro());
        }
        if (before.getImportemod() != after.getImportemod()) {
            temp += "importemod = ?, ";
            lista.add(after.getImportemod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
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
        // If no column was appended, temp still equals the bare prefix and the method returns "",
        // which leaves edit's lastQuery empty.
        if (!temp.equals("UPDATE camiones.historico_preciodiesel SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgasolinera = ? AND fecha = ?";
            // The key values come from after, matching how edit binds the WHERE clause of the real
            // UPDATE.
            lista.add(after.getIdgasolinera());
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
