/*
 * Maps rows of camiones.estatus_unidades_taller to Estatus_unidades_taller objects and back
 * through plain JDBC, following the GenericDao contract. Each public method opens its own
 * connection from the injected Persistencia for the injected server name, runs one prepared
 * statement, and closes the result set, statement and connection in finally, so no connection
 * stays open between calls. Failures are logged with the last rendered SQL and returned as -1 or
 * null instead of being thrown. Searches add a CriteriaBuilder's prepared text and values to a
 * base SELECT, and the join search chains getMapFromRS across several DAOs to build one ModelMap
 * per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estatus_unidades_taller;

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

public class Estatus_unidades_tallerDao implements GenericDao<Estatus_unidades_taller> {

    /**
     * Source of connections; connect(server) is called once for each operation, and the connection
     * it returns is closed in that same method's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * A readable copy of the last SQL this instance ran, with its values filled in, used in log
     * messages and returned by getLastQuery. Every data method clears and rewrites it, so read it
     * right after the call you care about, since the next call on the same instance replaces it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estatus_unidades_taller";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estatus_unidades_taller";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estatus_unidades_taller WHERE idestatus_unidades = ? ";
    /**
     * No column list is given, so the values must follow the table's physical column order: a
     * literal null for the first column, then ten placeholders bound in the order create sets
     * them.
     */
    private static final String INSERT = "INSERT INTO camiones.estatus_unidades_taller VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.estatus_unidades_taller WHERE idestatus_unidades = ? ";
    /**
     * Eleven placeholders: the ten editable columns, then the key in the WHERE clause, which edit
     * binds last.
     */
    private static final String UPDATE = "UPDATE camiones.estatus_unidades_taller SET nombre_estatus = ?, movimiento_permitido = ?, estatus = ?, aplica_semaforo = ?, dias_semaforo_verde = ?, dias_semaforo_amarillo = ?, dias_semaforo_rojo = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idestatus_unidades = ?";

    /**
     * Guice supplies both arguments; the server string is the name passed to Persistencia.connect
     * on every call, not a connection, so this object can be built without touching the database.
     */
    @Inject
    public Estatus_unidades_tallerDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {

        return lastQuery;
    }

    @Override
    public long create(Estatus_unidades_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed here, or getGeneratedKeys below would yield no key
            // to read.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre_estatus());
            pp.setInt(i++, o.getMovimiento_permitido());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getAplica_semaforo());
            pp.setInt(i++, o.getDias_semaforo_verde());
            pp.setInt(i++, o.getDias_semaforo_amarillo());
            pp.setInt(i++, o.getDias_semaforo_rojo());
            // Converts java.util.Date values to the JDBC SQL types, keeping null as SQL NULL
            // instead of calling getTime on a missing value.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());

            // Rendered before execution so the log in the catch block shows the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count and is overwritten only if the driver returns a
            // generated key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Estatus_unidades_taller obj) {
        lastQuery = "";
        // find rewrites lastQuery to its SELECT; if it returns null, this method returns -1
        // without opening a connection for the update.
        Estatus_unidades_taller original = find(obj);
        if (original != null) {
            Estatus_unidades_taller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre_estatus());
                pp.setInt(i++, o.getMovimiento_permitido());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getAplica_semaforo());
                pp.setInt(i++, o.getDias_semaforo_verde());
                pp.setInt(i++, o.getDias_semaforo_amarillo());
                pp.setInt(i++, o.getDias_semaforo_rojo());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                // The key is bound last to fill the WHERE placeholder; every column, changed or
                // not, is written from obj.
                pp.setInt(i++, o.getIdestatus_unidades());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs after every
                // successful update, including one that matched zero rows. It replaces the full
                // statement with a shorter one that lists only the changed columns, or with an
                // empty string when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Estatus_unidades_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdestatus_unidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus_unidades_taller find(Estatus_unidades_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus_unidades());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getEntityFromRS reads the row that rs.next just moved to; calling it before next
            // would have no current row to read.
            o = getEntityFromRS(rs);
            return o;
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
            // The SQL is jb's text, plus " WHERE " and the criteria when cb has bound values;
            // otherwise the criteria text is appended as is, so in that case it must supply its
            // own spacing and keywords.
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
                    for (Object value : cb.getValuesList()) {
                        // JDBC parameters are 1-based, and the values are bound in list order, so
                        // they must match the order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, and the starting column index
                // is 1. getMapFromRS takes the first join from that iterator as this table's alias
                // and passes the rest to the joined DAOs.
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
    public List<Estatus_unidades_taller> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatus_unidades_taller o = null;
        List<Estatus_unidades_taller> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatus_unidades_taller> findAll() {
        // A null criteria builder selects the base query with nothing added, so this returns every
        // row.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query, so the criteria decide which rows are
        // counted.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus_unidades_taller getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_unidades_taller o = null;
        if (rs != null) {
            o = new Estatus_unidades_taller();
            o.setIdestatus_unidades(rs.getInt("idestatus_unidades"));
            o.setNombre_estatus(rs.getString("nombre_estatus"));
            o.setMovimiento_permitido(rs.getInt("movimiento_permitido"));
            o.setEstatus(rs.getInt("estatus"));
            o.setAplica_semaforo(rs.getInt("aplica_semaforo"));
            o.setDias_semaforo_verde(rs.getInt("dias_semaforo_verde"));
            o.setDias_semaforo_amarillo(rs.getInt("dias_semaforo_amarillo"));
            o.setDias_semaforo_rojo(rs.getInt("dias_semaforo_rojo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_unidades_taller o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this table's Join from
            // the iterator; on the first level the alias comes from the next join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus_unidades_taller();
            // Columns are read by "alias.column" labels, so the join SQL must expose them under
            // those names for each table it joins.
            o.setIdestatus_unidades(rs.getInt(alias + "." + "idestatus_unidades"));
            index++;
            o.setNombre_estatus(rs.getString(alias + "." + "nombre_estatus"));
            index++;
            o.setMovimiento_permitido(rs.getInt(alias + "." + "movimiento_permitido"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setAplica_semaforo(rs.getInt(alias + "." + "aplica_semaforo"));
            index++;
            o.setDias_semaforo_verde(rs.getInt(alias + "." + "dias_semaforo_verde"));
            index++;
            o.setDias_semaforo_amarillo(rs.getInt(alias + "." + "dias_semaforo_amarillo"));
            index++;
            o.setDias_semaforo_rojo(rs.getInt(alias + "." + "dias_semaforo_rojo"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the injector from the Join's class and recurses
                // with the same iterator and its own Join. The deepest DAO creates the ModelMap,
                // and each level adds its own model under its alias as the calls return.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that sets only the columns where after differs from before, rendered with
     * the values filled in for logging. Ints are compared with !=, the name with equals, and the
     * date and time fields with a null-aware check. With the key the same and only the name
     * changed from A to B, it renders "... SET nombre_estatus = ? WHERE idestatus_unidades = ?"
     * with [B, key].
     */
    private String getShortUpdate(Estatus_unidades_taller before, Estatus_unidades_taller after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.estatus_unidades_taller SET ";

        if (before.getIdestatus_unidades() != after.getIdestatus_unidades()) {
            temp += "idestatus_unidades = ?, ";
            lista.add(after.getIdestatus_unidades());
        }
        if (!before.getNombre_estatus().equals(after.getNombre_estatus())) {
            temp += "nombre_estatus = ?, ";
            lista.add(after.getNombre_estatus());
        }
        if (before.getMovimiento_permitido() != after.getMovimiento_permitido()) {
            temp += "movimiento_permitido = ?, ";
            lista.add(after.getMovimiento_permitido());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getAplica_semaforo() != after.getAplica_semaforo()) {
            temp += "aplica_semaforo = ?, ";
            lista.add(after.getAplica_semaforo());
        }
        if (before.getDias_semaforo_verde() != after.getDias_semaforo_verde()) {
            temp += "dias_semaforo_verde = ?, ";
            lista.add(after.getDias_semaforo_verde());
        }
        if (before.getDias_semaforo_amarillo() != after.getDias_semaforo_amarillo()) {
            temp += "dias_semaforo_amarillo = ?, ";
            lista.add(after.getDias_semaforo_amarillo());
        }
        if (before.getDias_semaforo_rojo() != after.getDias_semaforo_rojo()) {
            temp += "dias_semaforo_rojo = ?, ";
            lista.add(after.getDias_semaforo_rojo());
        }
        // The first branch covers a non-null before value that differs, including after being
        // null. The else branch covers before being null and after not; when both are null the
        // references are equal and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If any column was added, the final ", " is cut off (2 characters) and the key is
        // appended as the WHERE value; otherwise an empty string tells edit that no column
        // changed.
        if (!temp.equals("UPDATE camiones.estatus_unidades_taller SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus_unidades = ?";
            lista.add(after.getIdestatus_unidades());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
