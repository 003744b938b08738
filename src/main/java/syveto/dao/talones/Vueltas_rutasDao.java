/*
 * Reads and writes rows of the talones.vueltas_rutas table, using idruta as the key for single-row
 * lookup, update and delete. Each public method gets a fresh connection from persistencia for the
 * injected server name and prepares a statement. It binds values in a fixed positional order,
 * stores the rendered SQL in lastQuery, executes, and closes the result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery, and the method then
 * returns -1 or null instead of throwing. edit calls find first and afterwards replaces lastQuery
 * with a statement listing only the changed columns. The join variant of findBy hands each row to
 * getMapFromRS, which chains to the DAOs of later joins.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Vueltas_rutas;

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

/**
 * Implements GenericDao for Vueltas_rutas; an instance keeps lastQuery and the IGNORE flag as
 * mutable state between calls.
 */
public class Vueltas_rutasDao implements GenericDao<Vueltas_rutas> {

    /**
     * Source of connections; every query method calls connect(server) on it and closes the
     * returned connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; it comes from the value bound as "Server23" in the
     * injector.
     */
    protected String server;
    /**
     * Holds the SQL with its values filled in for the most recent call on this instance; most
     * methods reset it to "" first, so it reflects whichever call ran last.
     */
    protected String lastQuery = "";
    /**
     * Read only by create: when true, duplicate-key inserts use INSERT IGNORE instead of plain
     * INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Built by Guice; IGNORE starts false, so create issues a plain INSERT until setIGNORE(true)
     * is called.
     */
    @Inject
    public Vueltas_rutasDao(Persistencia pers, @Named("Server23") String server) {
        this.persistencia = pers;
        this.server = server;
        this.IGNORE = false;
    }
//Constantes

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.vueltas_rutas";
    /**
     * Base for findBy(CriteriaBuilder); criteria text is appended directly, with " WHERE "
     * inserted only when the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.vueltas_rutas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.vueltas_rutas WHERE idruta = ? ";
    /**
     * Uses positional VALUES with no column list, so create must bind exactly eight values in the
     * table's column order: idruta, vueltas, km, tiempo_recorrido, STATUS, idpersonal, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO talones.vueltas_rutas VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.vueltas_rutas VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.vueltas_rutas WHERE idruta = ? ";
    /**
     * idruta is the eighth placeholder, so edit binds it last, after the seven SET values.
     */
    private static final String UPDATE = "UPDATE talones.vueltas_rutas SET vueltas = ?, km = ?, tiempo_recorrido = ?, STATUS = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idruta = ?";

    /**
     * After edit this returns the shortened diff statement, or "" when nothing changed; after
     * other calls it returns the full statement that was sent.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    /**
     * Inserta un nuevo registro en la base de datos a partir del objeto pasado por
     * parametros
     * @param o El objecto que representa al registro que se insertara
     * @return El numero de registros insertados
     */
    public long create(Vueltas_rutas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is checked here and again when rendering lastQuery; both checks must agree
            // so the logged text matches the statement actually prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The post-increment on i numbers placeholders 1 to 8; this order must stay aligned
            // with the column order INSERT relies on.
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getVueltas());
            pp.setDouble(i++, o.getKm());
            // Nullable date and time fields are converted through their epoch milliseconds into
            // JDBC types; a null field is passed to PreparedParams as null.
            pp.setTime(i++, o.getTiempo_recorrido() != null ? new java.sql.Time(o.getTiempo_recorrido().getTime()) : null);
            pp.setInt(i++, o.getSTATUS());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is rendered before execution, so if executeUpdate throws, the log shows
            // the exact statement with its values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the affected row count, not a generated key. With INSERT
            // IGNORE in MySQL, a skipped duplicate row yields 0.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure and cannot be confused with a valid count of 0 or 1.
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    /**
     * Actualiza el registro de la base de datos con los nuevos valores que
     * contiene del objeto pasado por parametros
     * @param obj El objeto que representa al registro que se actualizara
     * @return El numero de registros actualizados
     */
    public int edit(Vueltas_rutas obj) {
        // The reset is immediately overwritten by find, which sets lastQuery to its own SELECT.
        lastQuery = "";
        Vueltas_rutas o;
        // Loads the stored row with the same idruta. If there is none, or find fails, edit returns
        // -1 without sending an UPDATE, and lastQuery keeps the find statement.
        Vueltas_rutas original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getVueltas());
                pp.setDouble(i++, o.getKm());
                pp.setTime(i++, o.getTiempo_recorrido() != null ? new java.sql.Time(o.getTiempo_recorrido().getTime()) : null);
                pp.setInt(i++, o.getSTATUS());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Only idruta selects the row, so the other seven fields of obj overwrite every
                // stored value, including ones the caller did not mean to change.
                pp.setInt(i++, o.getIdruta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success lastQuery is replaced with a statement naming only the changed
                // columns. For example, stored vueltas 3 and new vueltas 4 with all else equal
                // gives "UPDATE ... SET vueltas = 4 WHERE idruta = …". If nothing differs,
                // lastQuery becomes "".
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
        // Reached only when find returned null.
        return -1;
    }

    @Override
    /**
     * Elimina el registro de la base de datos que se asocia al objeto pasado
     *  por parametros
     * @param o El objeto que representa al registro que se eliminara
     * @return El numero de registros eliminados
     */
    public int remove(Vueltas_rutas o) {
        // Only idruta from o is used; the other fields play no part in choosing the row to delete.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; a missing row instead returns 0 from the try
        // block.
        return -1;
    }

    @Override
    /**
     * Busca un registro con los dados del objeto pasado por parametros.
     * @param o El objeto con los datos que se utilizaran en la busqueda
     * @return El objeto del registro encontrado en la base de datos
     */
    public Vueltas_rutas find(Vueltas_rutas o) {
        // Looks up by idruta alone and returns a new object built from the row, not the argument,
        // or null when no row matches or the query fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // The cursor must be advanced before getEntityFromRS reads the columns; any rows after
            // the first are ignored.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * jb supplies the SELECT with its joins through toString; its join list later tells
     * getMapFromRS which alias each DAO reads.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no statement to run, so an empty list is returned and
        // lastQuery keeps its previous value.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria without values are appended as they are, so their text must bring any
            // keyword it needs; criteria with values get " WHERE " inserted before them.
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
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound with setObject in list order starting at 1, so the number
                    // and order of ? in getPreparedCriteria must match getValuesList.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list and no
                // current join, so the first join's alias names this table's columns.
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
    /**
     * Busca una lista de registros tomando en cuenta el criterio de busqueda que
     * se pasa como parametro
     * @param cb el criterio con que se buscaran los registros
     * @return la lista de registros encontrado con el criterio
     */
    public List<Vueltas_rutas> findBy(CriteriaBuilder cb) {
        // Same query building as the join variant, but the base is FIND_BY_BASE and each row is
        // mapped by getEntityFromRS using plain column labels.
        lastQuery = "";
        Vueltas_rutas o = null;
        List<Vueltas_rutas> list = new ArrayList<Vueltas_rutas>();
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
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            // An empty list means no rows matched; null means a logged SQL error.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    /**
     * Selecciona todos los registros de la base de datos
     * @return Una lista de todos los registros
     */
    public List<Vueltas_rutas> findAll() {
        // Null criteria make findBy run FIND_BY_BASE unchanged, returning every row.
        return this.findBy(null);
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
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's own COUNT(*) statement as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria this counts every row of the table.
        return getCount(null);
    }

    @Override
    /**
     * Obtiene la fecha actual del sistema
     * @return Un objeto Date con la fecha y hora actual
     */
    public java.util.Date getCurrentDate() {
        // Reads the time from the database server rather than the JVM clock. The returned
        // Timestamp is a java.util.Date subclass, and lastQuery is not changed.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    /**
     * Obtiene el objeto correspondiente a un registro dado por un resultset
     * @param rs El <b>ResultSet</b> que contiene el registro
     * @return El objeto que representa al registro del <b>ResultSet</b>
     */
    public Vueltas_rutas getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by plain column label, so the caller must already have called
        // next(). Per JDBC, SQL NULL in an int or double column becomes 0, and in a date or time
        // column becomes null.
        Vueltas_rutas o = null;
        if (rs != null) {
            o = new Vueltas_rutas();
            o.setIdruta(rs.getInt("idruta"));
            o.setVueltas(rs.getInt("vueltas"));
            o.setKm(rs.getDouble("km"));
            o.setTiempo_recorrido(rs.getTime("tiempo_recorrido"));
            o.setSTATUS(rs.getInt("STATUS"));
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
        Vueltas_rutas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one for its join; otherwise this DAO is
            // first and takes its alias from the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Vueltas_rutas();
            o.setIdruta(rs.getInt(alias + ".idruta"));
            // index counts the eight columns read and is passed on to the next DAO, though the
            // values here are read by label.
            index++;
            o.setVueltas(rs.getInt(alias + ".vueltas"));
            index++;
            o.setKm(rs.getDouble(alias + ".km"));
            index++;
            o.setTiempo_recorrido(rs.getTime(alias + ".tiempo_recorrido"));
            index++;
            o.setSTATUS(rs.getInt(alias + ".STATUS"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first must name a DAO class, since that class is
                    // obtained from the injector to map its part of the row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map, and each DAO adds its model under
                // its alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds display text for lastQuery only; it is never executed. Primitive fields are compared
     * with !=, and nullable date and time fields with equals, with extra handling for null.
     */
    private String getShortUpdate(Vueltas_rutas before, Vueltas_rutas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.vueltas_rutas SET ";
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getVueltas() != after.getVueltas()) {
            temp += "vueltas = ?, ";
            lista.add(after.getVueltas());
        }
        if (before.getKm() != after.getKm()) {
            temp += "km = ?, ";
            lista.add(after.getKm());
        }
        // The first branch catches a non-null old value that differs, including a new null. The
        // else-if catches a null old value replaced by a non-null one; when both are null, != is
        // false and nothing is added.
        if (before.getTiempo_recorrido() != null && !before.getTiempo_recorrido().equals(after.getTiempo_recorrido())) {
            temp += "tiempo_recorrido = ?, ";
            lista.add(after.getTiempo_recorrido());
        } else if (before.getTiempo_recorrido() != after.getTiempo_recorrido() && (before.getTiempo_recorrido() == null || after.getTiempo_recorrido() == null)) {
            temp += "tiempo_recorrido = ?, ";
            lista.add(after.getTiempo_recorrido());
        }
        if (before.getSTATUS() != after.getSTATUS()) {
            temp += "STATUS = ?, ";
            lista.add(after.getSTATUS());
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
        // If temp still equals the bare prefix, no column differed. Otherwise substring drops the
        // trailing ", " before the WHERE clause is added.
        if (!temp.equals("UPDATE talones.vueltas_rutas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idruta = ?";
            // The key is the last value, matching the final ? in " WHERE idruta = ?".
            lista.add(after.getIdruta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // Read by create twice per call, to pick the statement and to render lastQuery.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects every later create on this instance until it is changed again.
        this.IGNORE = IGNORE;
    }
}
