/*
 * Reads and writes rows of the rutaslogisticas.distribucion_martes table through JDBC prepared
 * statements. Each public call opens its own connection from persistencia for the configured
 * server and closes it in its finally block, so no connection is shared between calls. Every call
 * first clears lastQuery and then stores the SQL text with parameters filled in, so getLastQuery
 * reports the latest statement and the error log can show it. Failures are logged and returned as
 * -1 or null rather than thrown. edit calls find before updating, findBy with a JoinBuilder chains
 * getMapFromRS across DAOs, and the IGNORE flag decides which INSERT create uses.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_martes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Distribucion_martesDao implements
        GenericDao<Distribucion_martes> {

    /**
     * Supplies a connection for each call; this class closes each connection itself once the call
     * ends.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; it comes from the "Server23" binding in the injector.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement on this instance, or "" when the call failed
     * before building it or, after edit, when no column changed.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE in place of INSERT; it is read on every create call.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.distribucion_martes";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.distribucion_martes";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.distribucion_martes WHERE id_carga = ? ";
    /**
     * Gives no column list, so the nine placeholders must follow the table's column order after
     * id_carga; the leading null lets the database assign id_carga.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_martes VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_martes VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_martes WHERE id_carga = ? ";
    /**
     * Sets all nine data columns whatever changed and binds id_carga last, as the tenth parameter.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_martes SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? WHERE id_carga = ?";

    @Inject
    public Distribucion_martesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id_carga when the driver reports one, otherwise the affected row
     * count, or -1 on SQLException.
     */
    @Override
    public long create(Distribucion_martes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo_unidad()); //TIPO_UNIDAD
			pp.setInt(i++, o.getQuimico()); //QUIMICO
			// The time of day is rebuilt as java.sql.Time from the epoch millis of hora_salida; a
			// null hora_salida is bound as null.
			pp.setTime(i++, (o.getHora_salida() != null) ? new java.sql.Time(o.getHora_salida().getTime()) : null); //HORA_SALIDA
			pp.setInt(i++, o.getOrden()); //ORDEN
			pp.setInt(i++, o.getEstatus()); //ESTATUS
			pp.setString(i++, o.getObservaciones()); //OBSERVACIONES
			pp.setInt(i++, o.getMotivos()); //MOTIVOS
			pp.setInt(i++, o.getId_personal()); //ID_PERSONAL
			pp.setString(i++, o.getId_oficina()); //ID_OFICINA


            // lastQuery is rendered before executing so that the catch block can log the exact
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key holds the row count at first and is kept only if the generated keys result has
            // no row, e.g. 1 for one inserted row.
            long key = ps.executeUpdate();
            //PRIMERO SI TIENE AUTO INCREMENT**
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

    /**
     * Returns the updated row count, or -1 when no row has obj's id_carga or on SQLException.
     */
    @Override
    public int edit(Distribucion_martes obj) {
        lastQuery = "";
        // Looks up the stored row by id_carga; it is both the existence check and the "before"
        // state for getShortUpdate.
        Distribucion_martes original = this.find(obj);
        if (original != null) {
            Distribucion_martes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_unidad()); //TIPO_UNIDAD
				pp.setInt(i++, o.getQuimico()); //QUIMICO
				pp.setTime(i++, (o.getHora_salida() != null) ? new java.sql.Time(o.getHora_salida().getTime()) : null); //HORA_SALIDA
				pp.setInt(i++, o.getOrden()); //ORDEN
				pp.setInt(i++, o.getEstatus()); //ESTATUS
				pp.setString(i++, o.getObservaciones()); //OBSERVACIONES
				pp.setInt(i++, o.getMotivos()); //MOTIVOS
				pp.setInt(i++, o.getId_personal()); //ID_PERSONAL
				pp.setString(i++, o.getId_oficina()); //ID_OFICINA
                // id_carga is bound last to match the WHERE clause of UPDATE.
                pp.setInt(i++, o.getId_carga()); //ID

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful execute, lastQuery is replaced by the statement from
                // getShortUpdate, which lists only the changed columns and is "" when none
                // changed. The full UPDATE is still the one sent.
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

    /**
     * Deletes by id_carga alone and returns the deleted row count, which is 0 when no row matches,
     * or -1 on SQLException.
     */
    @Override
    public int remove(Distribucion_martes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga()); //ID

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

    /**
     * Only o's id_carga is read. The result is a new object built from the row, not o itself, and
     * null when nothing matches or on SQLException.
     */
    @Override
    public Distribucion_martes find(Distribucion_martes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga()); //ID

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * Runs the JoinBuilder's SQL and maps each row into a ModelMap keyed by join alias. Returns an
     * empty list when jb is null or no rows match, and null on any exception.
     */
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
        Connection conn = persistencia.connect(server);
        try {
            // A null cb runs the base SQL unchanged. Criteria with no values are appended
            // directly, so their text must bring any clause keyword it needs. Criteria with values
            // get " WHERE " between base and criteria.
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
                    // Values bind to placeholders in list order starting at 1, so their order must
                    // match the "?" order in getPreparedCriteria.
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
                // A fresh iterator is passed for each row, and the null actual makes getMapFromRS
                // take the first join as its own alias.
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

    /**
     * Same criteria handling as the join variant, but over SELECT * of this table only. Returns
     * mapped entities, an empty list for no rows, or null on SQLException.
     */
    @Override
    public List<Distribucion_martes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distribucion_martes o = null;
        List<Distribucion_martes> list = new ArrayList<Distribucion_martes>();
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

    /**
     * A null criteria selects every row of the table.
     */
    @Override
    public List<Distribucion_martes> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SQL, and criteria are added the same way as in findBy. Returns the first
     * column of the first row, 0 if no row comes back, or -1 on SQLException.
     */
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
                // For example, criteria text "estatus = ?" with one value gives "SELECT COUNT(*)
                // FROM rutaslogisticas.distribucion_martes WHERE estatus = ?".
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

    /**
     * Asks the database for its clock, not the JVM's. Returns null if there is no row or on
     * SQLException, and leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it is returned as is.
                java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Reads the current row by plain column names, as SELECT * returns them. It does not move the
     * cursor, so callers must call next() first, and a null rs gives null.
     */
    @Override
    public Distribucion_martes getEntityFromRS(ResultSet rs) throws SQLException {
        Distribucion_martes o = null;
        if (rs != null) {
            o = new Distribucion_martes();
            o.setId_carga(rs.getInt("id_carga")); //ID
			o.setTipo_unidad(rs.getInt("tipo_unidad")); //TIPO_UNIDAD
			o.setQuimico(rs.getInt("quimico")); //QUIMICO
			o.setHora_salida(rs.getTime("hora_salida")); //HORA_SALIDA
			o.setOrden(rs.getInt("orden")); //ORDEN
			o.setEstatus(rs.getInt("estatus")); //ESTATUS
			o.setObservaciones(rs.getString("observaciones")); //OBSERVACIONES
			o.setMotivos(rs.getInt("motivos")); //MOTIVOS
			o.setId_personal(rs.getInt("id_personal")); //ID_PERSONAL
			o.setId_oficina(rs.getString("id_oficina")); //ID_OFICINA

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this table's model from alias-qualified column labels and then hands off to the next
     * join's DAO with the same iterator. The innermost call creates the map, and each level adds
     * its model while the calls return, giving one entry per alias. Returns null when rs or join
     * is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distribucion_martes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO in the chain, actual is the join already taken for
            // this table. Otherwise the first join is taken from the iterator here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Distribucion_martes();
            o.setId_carga(rs.getInt(alias + "." + "id_carga")); //ID
            // index is advanced once per column, ten in all, and passed on, but reads here use
            // labels, not positions.
            index++;
            o.setTipo_unidad(rs.getInt(alias + "." + "tipo_unidad")); //TIPO_UNIDAD
            index++;
            o.setQuimico(rs.getInt(alias + "." + "quimico")); //QUIMICO
            index++;
            o.setHora_salida(rs.getTime(alias + "." + "hora_salida")); //HORA_SALIDA
            index++;
            o.setOrden(rs.getInt(alias + "." + "orden")); //ORDEN
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus")); //ESTATUS
            index++;
            o.setObservaciones(rs.getString(alias + "." + "observaciones")); //OBSERVACIONES
            index++;
            o.setMotivos(rs.getInt(alias + "." + "motivos")); //MOTIVOS
            index++;
            o.setId_personal(rs.getInt(alias + "." + "id_personal")); //ID_PERSONAL
            index++;
            o.setId_oficina(rs.getString(alias + "." + "id_oficina")); //ID_OFICINA
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is obtained from the injector by its class and continues with
                    // the same iterator, so each join is consumed once.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else //EL MAP NO DEBE SER NULL
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the UPDATE text for only the columns that differ between before and after. It feeds
     * lastQuery only and is never executed.
     */
    private String getShortUpdate(Distribucion_martes before, Distribucion_martes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.distribucion_martes SET ";
        if (before.getId_carga() != after.getId_carga()) {
            temp += "id_carga = ?, ";
            lista.add(after.getId_carga());
        }
        if (before.getTipo_unidad() != after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (before.getQuimico() != after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The second covers before null with after non-null. For example, 08:00 changed to
        // null adds "hora_salida = ?" with a null value.
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if (before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Objects.equals makes the comparison null-safe, so null to null counts as unchanged.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getMotivos() != after.getMotivos()) {
            temp += "motivos = ?, ";
            lista.add(after.getMotivos());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }

        // Each clause ends in ", ", and the last two characters are cut before the WHERE is added.
        // For example, orden changed from 3 to 4 on id 7 gives "...SET orden = ? WHERE id_carga =
        // ?" with [4, 7].
        if (!temp.equals("UPDATE rutaslogisticas.distribucion_martes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_carga = ?";
            // The WHERE uses after's id_carga.
            lista.add(after.getId_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to every later create call on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
