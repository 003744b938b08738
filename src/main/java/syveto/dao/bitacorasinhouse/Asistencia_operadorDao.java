/*
 * Reads and writes rows of the bitacorasinhouse.asistencia_operador table over JDBC, mapping each
 * row to an Asistencia_operador and back. Every public database method takes a fresh connection
 * from persistencia for the configured server, runs one prepared statement, and closes the result
 * set, statement and connection in its finally block. lastQuery is cleared at the start of most
 * calls and filled with the rendered SQL before execution, so the logger and getLastQuery can show
 * what ran. edit calls find first to load the stored row, then uses getShortUpdate to record only
 * the changed columns. getMapFromRS walks a Join iterator and hands off to other DAOs to build one
 * ModelMap per row of a joined query.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Asistencia_operador;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Asistencia_operadorDao implements GenericDao<Asistencia_operador> {

    /**
     * Source of connections; each method passes it the server name and closes the connection it
     * gets back.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; the constructor receives it from
     * the injection binding named "Server23".
     */
    protected String server;
    /**
     * Shared per instance and overwritten by each call, so it only reflects the most recent call
     * made on this object.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; create reads it once to prepare the
     * statement and again to render lastQuery.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.asistencia_operador";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.asistencia_operador";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_asistencia_operador = ? ";
    /**
     * The leading null fills the first column, the id, so the database assigns the key; the 11
     * placeholders depend on the table's column order because no column list is given, and create
     * binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.asistencia_operador VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.asistencia_operador VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.asistencia_operador WHERE id_asistencia_operador = ? ";
    /**
     * Twelve placeholders: the 11 data columns in the same order as INSERT, then the id in the
     * WHERE clause, which edit binds last.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.asistencia_operador SET id_bitacora_operadores = ?, id_periodo_operadores = ?, id_personal_operador = ?, id_unidad = ?, fecha_asistencia = ?, horas_trabajadas = ?, es_suplente = ?, id_personal_operador_suple = ?, observaciones = ?, estatus_cierre = ?, motivo_falta = ? WHERE id_asistencia_operador = ?";
    
    @Inject
    public Asistencia_operadorDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, the affected-row count if no key comes back, or -1
     * after a logged SQLException.
     */
    @Override
    public long create(Asistencia_operador o) {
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
            // Binding goes through PreparedParams so its parameter list can be rendered into
            // lastQuery below; the i++ order must match the placeholders in INSERT.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_bitacora_operadores());
            pp.setInt(i++, o.getId_periodo_operadores());
            pp.setInt(i++, o.getId_personal_operador());
            pp.setInt(i++, o.getId_unidad());
            // A null date is bound as SQL NULL; otherwise the millisecond value is copied into a
            // java.sql.Date.
            pp.setDate(i++, o.getFecha_asistencia() != null ? new java.sql.Date(o.getFecha_asistencia().getTime()) : null);
            pp.setDouble(i++, o.getHoras_trabajadas());
            pp.setInt(i++, o.getEs_suplente());
            pp.setInt(i++, o.getId_personal_operador_suple());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus_cierre());
            pp.setString(i++, o.getMotivo_falta());
            // Rendered after binding because it reads the values just collected in pp.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated key if one
            // is returned; e.g. inserting a row that gets id 57 gives a count of 1, then key
            // becomes 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            // Returning from inside try still runs finally, so the key result set, statement and
            // connection are closed.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Asistencia_operador obj) {
        lastQuery = "";
        // find resets lastQuery itself and opens and closes its own connection before this method
        // opens a second one.
        Asistencia_operador original = find(obj);
        if (original != null) {
           Asistencia_operador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setInt(i++, o.getId_bitacora_operadores());
                    pp.setInt(i++, o.getId_periodo_operadores());
                    pp.setInt(i++, o.getId_personal_operador());
                    pp.setInt(i++, o.getId_unidad());
                    pp.setDate(i++, o.getFecha_asistencia() != null ? new java.sql.Date(o.getFecha_asistencia().getTime()) : null);
                    pp.setDouble(i++, o.getHoras_trabajadas());
                    pp.setInt(i++, o.getEs_suplente());
                    pp.setInt(i++, o.getId_personal_operador_suple());
                    pp.setString(i++, o.getObservaciones());
                    pp.setInt(i++, o.getEstatus_cierre());
                    pp.setString(i++, o.getMotivo_falta());
                    // The id is bound last because it fills the WHERE placeholder at the end of
                    // UPDATE.
                    pp.setInt(i++, o.getId_asistencia_operador());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so after any completed update lastQuery is
                // replaced by the changed-columns form, which is an empty string when obj matches
                // the stored row exactly.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original , o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Asistencia_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_asistencia_operador());
            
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
        return -1;
    }
    
    @Override
    public Asistencia_operador find(Asistencia_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_asistencia_operador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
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
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly and must supply its own leading space or
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so they must follow the
                    // order of the ? markers in the criteria text.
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
                // Each row gets a fresh iterator over the join list, with index 1 and no current
                // join, so the first Join's alias is applied to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());;
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Asistencia_operador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asistencia_operador o = null;
        List<Asistencia_operador> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());;
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Asistencia_operador> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Asistencia_operador getEntityFromRS(ResultSet rs) throws SQLException {
        Asistencia_operador o = null;
        if (rs != null) {
            o = new Asistencia_operador();
            o.setId_asistencia_operador(rs.getInt("id_asistencia_operador"));
            o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
            o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
            o.setId_personal_operador(rs.getInt("id_personal_operador"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setFecha_asistencia(rs.getDate("fecha_asistencia"));
            o.setHoras_trabajadas(rs.getDouble("horas_trabajadas"));
            o.setEs_suplente(rs.getInt("es_suplente"));
            o.setId_personal_operador_suple(rs.getInt("id_personal_operador_suple"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus_cierre(rs.getInt("estatus_cierre"));
            o.setMotivo_falta(rs.getString("motivo_falta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asistencia_operador o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asistencia_operador();
            // index is only counted here, one per column, and passed on to the next DAO; the
            // columns themselves are looked up by "alias.column" label.
            o.setId_asistencia_operador(rs.getInt(alias + ".id_asistencia_operador")); index++;
            o.setId_bitacora_operadores(rs.getInt(alias + ".id_bitacora_operadores")); index++;
            o.setId_periodo_operadores(rs.getInt(alias + ".id_periodo_operadores")); index++;
            o.setId_personal_operador(rs.getInt(alias + ".id_personal_operador")); index++;
            o.setId_unidad(rs.getInt(alias + ".id_unidad")); index++;
            o.setFecha_asistencia(rs.getDate(alias + ".fecha_asistencia")); index++;
            o.setHoras_trabajadas(rs.getDouble(alias + ".horas_trabajadas")); index++;
            o.setEs_suplente(rs.getInt(alias + ".es_suplente")); index++;
            o.setId_personal_operador_suple(rs.getInt(alias + ".id_personal_operador_suple")); index++;
            o.setObservaciones(rs.getString(alias + ".observaciones")); index++;
            o.setEstatus_cierre(rs.getInt(alias + ".estatus_cierre")); index++;
            o.setMotivo_falta(rs.getString(alias + ".motivo_falta")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                // This RuntimeException propagates out of the recursion; findBy(cb, jb) catches it
                // as an Exception, logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is instantiated through the Guice injector, so
                // it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map; every earlier DAO adds its model to
                // the same map on the way back out.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, used as the logged query
    private String  getShortUpdate(Asistencia_operador before, Asistencia_operador after) throws SQLException{
        // Values are collected in the same order their ? markers are appended, so the rendered
        // query pairs each marker with the correct value.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.asistencia_operador SET ";
        // In edit, before comes from find using after's id, so the ids are equal and this branch
        // does not fire there.
        if(before.getId_asistencia_operador() != (after.getId_asistencia_operador())) {
            temp += "id_asistencia_operador = ?, ";
            lista.add(after.getId_asistencia_operador());
        }
        if(before.getId_bitacora_operadores() != (after.getId_bitacora_operadores())) {
            temp += "id_bitacora_operadores = ?, ";
            lista.add(after.getId_bitacora_operadores());
        }
        if(before.getId_periodo_operadores() != (after.getId_periodo_operadores())) {
            temp += "id_periodo_operadores = ?, ";
            lista.add(after.getId_periodo_operadores());
        }
        if(before.getId_personal_operador() != (after.getId_personal_operador())) {
            temp += "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }
        if(before.getId_unidad() != (after.getId_unidad())) {
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }
        // Covers a non-null old date that differs, including a new value of null; the else-if
        // covers a null old date with a non-null new one. Two nulls fall through both branches.
        if (before.getFecha_asistencia() != null && !before.getFecha_asistencia().equals(after.getFecha_asistencia())) {
            temp += "fecha_asistencia = ?, ";
            lista.add(after.getFecha_asistencia());
        } else if (before.getFecha_asistencia() != after.getFecha_asistencia() && (before.getFecha_asistencia() == null || after.getFecha_asistencia() == null)) {
            temp += "fecha_asistencia = ?, ";
            lista.add(after.getFecha_asistencia());
        }
        // Doubles are compared exactly, so any difference at all, such as 8.0 versus 7.999, counts
        // as a change.
        if(before.getHoras_trabajadas() != (after.getHoras_trabajadas())) {
            temp += "horas_trabajadas = ?, ";
            lista.add(after.getHoras_trabajadas());
        }
        if(before.getEs_suplente() != (after.getEs_suplente())) {
            temp += "es_suplente = ?, ";
            lista.add(after.getEs_suplente());
        }
        if(before.getId_personal_operador_suple() != (after.getId_personal_operador_suple())) {
            temp += "id_personal_operador_suple = ?, ";
            lista.add(after.getId_personal_operador_suple());
        }
        // Objects.equals treats two nulls as equal and a null against a non-null as a change.
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones()) ) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getEstatus_cierre() != (after.getEstatus_cierre())) {
            temp += "estatus_cierre = ?, ";
            lista.add(after.getEstatus_cierre());
        }
        if(!Objects.equals(before.getMotivo_falta(), after.getMotivo_falta()) ) {
            temp += "motivo_falta = ?, ";
            lista.add(after.getMotivo_falta());
        }
        // If no column differs, temp still equals the bare prefix and "" is returned. Otherwise
        // the trailing ", " is cut by two characters. For example, if only horas_trabajadas
        // changes from 8.0 to 6.5, the result is "UPDATE ... SET horas_trabajadas = ? WHERE
        // id_asistencia_operador = ?" rendered with [6.5, id].
        if(!temp.equals("UPDATE bitacorasinhouse.asistencia_operador SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_asistencia_operador = ?";
            lista.add(after.getId_asistencia_operador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance, so every later create call uses INSERT IGNORE until it
     * is reset.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
