/*
 * Reads and writes rows of camiones.candados, whose rows are identified by the pair
 * idunidadbodeguero and candado. Each public method opens its own connection from persistencia for
 * the injected server name, binds parameters, stores the rendered SQL in lastQuery, executes, and
 * closes everything in finally. SQLExceptions are logged with lastQuery and become -1 or null.
 * edit calls find first, then replaces lastQuery with an UPDATE listing only changed columns from
 * getShortUpdate. findBy with a JoinBuilder builds ModelMaps through getMapFromRS, which hands the
 * same result set and join iterator to each joined DAO in turn.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Candados;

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

public class CandadosDao implements GenericDao<Candados> {

    /**
     * Supplies pooled connections; every method asks it for a new one using server as the name.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;

    // Constructor con inyeccion de persistencia
    @Inject
    public CandadosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    // Consulta lastQuery
    protected String lastQuery = "";

    /**
     * Text of the most recent statement on this instance with parameter values filled in; after a
     * successful edit it is the changed-columns UPDATE, or empty when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    // Constantes de queries
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.candados";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.candados";
    /**
     * Lookup by the composite key; find and edit both rely on it.
     */
    private final static String FIND_BY_ID = "SELECT * FROM camiones.candados WHERE idunidadbodeguero = ? AND candado = ? ";
    /**
     * Positional insert with nine values, so the table's column order must match the order create
     * binds: idunidadbodeguero, candado, puerta, noeconomico, tipo_sesion, idpersonal, fechamod,
     * horamod, idtipounidad.
     */
    private final static String INSERT = "INSERT INTO camiones.candados VALUES (?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.candados WHERE idunidadbodeguero = ? AND candado = ? ";
    /**
     * The seven SET values come first and the two key columns last; edit binds in exactly this
     * order.
     */
    private final static String UPDATE = "UPDATE camiones.candados SET puerta = ?, noeconomico = ?, tipo_sesion = ?, idpersonal = ?, fechamod = ?, horamod = ?, idtipounidad = ? WHERE idunidadbodeguero = ? AND candado = ?";

    // Metodo para insertar Candados
    @Override
    public long create(Candados o) {
        // Cleared first so a failure before the query is rendered logs an empty string rather than
        // the previous call's SQL.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Post-increment walks positions 1 through 9 in the same order as the INSERT columns.
            int i = 1;

            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCandado());
            pp.setInt(i++, o.getPuerta());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipo_sesion());
            pp.setInt(i++, o.getIdpersonal());
            // Copies the milliseconds into a java.sql.Date; a null date is bound as null instead
            // of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipounidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the affected row count, so a successful insert returns 1, not a
            // generated key; -1 means an SQLException was logged.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); //regreso la conexion al pool
        }

        return -1;
    }

    // Metodo para editar Candados
    @Override
    public int edit(Candados obj) {
        lastQuery = "";

        // find opens its own connection and overwrites lastQuery; when it returns null, because no
        // row matches or its query failed, edit skips the update and returns -1.
        Candados original = find(obj);

        if (original != null) {
            Candados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order mirrors UPDATE: puerta through idtipounidad fill the SET list,
                // then idunidadbodeguero and candado fill the WHERE.
                pp.setInt(i++, o.getPuerta());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTipo_sesion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdunidadbodeguero());
                pp.setString(i++, o.getCandado());

                // Full statement kept so that a failing executeUpdate is logged with every bound
                // value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // A row count is never negative, so every successful update swaps lastQuery for
                // the diff; for example, if only puerta went from 2 to 3 it becomes the rendered
                // form of SET puerta = ? with 3 and the key values.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn); //regreso la conexion al pool
            }
        }
        // Reached when no original row was found or the update threw.
        return -1;
    }

    // Metodo para borrar Candados
    @Override
    public int remove(Candados o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCandado());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Deleted row count: 0 when no row has that key, 1 when one did; the catch returns -1
            // and finally still closes the connection.
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); //regreso la conexion al pool
        }
    }

    // Metodo para buscar Candados
    @Override
    public Candados find(Candados o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCandado());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Missing row and query failure both end in null, so callers cannot tell them apart.
            if (!rs.next()) {
                //no hay resultados
                return null;
            }

            // Only the first row is mapped; any further rows are ignored.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); //regreso la conexion al pool
        }

        return null;
    }

    // Metodo para buscar Candados por parámetros
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list without using the database, whereas a query
        // failure further down yields null.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            try {
                // No criteria runs the join text alone; criteria with values get " WHERE "
                // inserted; criteria without values are appended with no separator, so any spacing
                // or keyword must come from the criteria text itself.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind in list order from position 1, so they must follow the
                        // placeholder order in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        // lastQuery is rendered separately from the prepared text and is used only
                        // for logging.
                        lastQuery
                                = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                        cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator is taken for every row so the join chain restarts at its
                    // first join; actual is null, so this DAO reads its columns under the first
                    // join's alias.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); //regreso la conexion al pool
        }
        return null;
    }

    // Metodo para buscar Candados por parámetros
    @Override
    public List<Candados> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Candados o = null;
        List<Candados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            try {
                // Same three-way choice as the join version, using FIND_BY_BASE as the base query.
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
                    // Rows are mapped by plain column names, without alias prefixes.
                    o = getEntityFromRS(rs);

                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); //regreso la conexion al pool
        }

        return null;
    }

    @Override
    public List<Candados> findAll() {
        // Null criteria takes the first branch, so this is SELECT * over the whole table.
        return findBy(null);
    }

    // Metodo para obtener el conteo de Candados por parámetros
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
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
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); //regreso la conexion al pool
        }
        return -1;
    }

    // Metodo para obtener el conteo de Candados por parámetros
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of camiones.candados matching the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount(null);
    }

    // Metodo para obtener la fecha actual
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // The time comes from the database server, not the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;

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

    // Metodo para obtener el objeto Candados de el resultset dado
    @Override
    public Candados getEntityFromRS(ResultSet rs) throws SQLException {

        Candados o = null;
        if (rs != null) {
            o = new Candados();
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setCandado(rs.getString("candado"));
            o.setPuerta(rs.getInt("puerta"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTipo_sesion(rs.getInt("tipo_sesion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            return o;
        }
        return null;
    }

    // Rellenar el mapa de modelos con todas las entidades relacionadas
    @SuppressWarnings("unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // When called as a link in a chain, actual supplies the alias; on the first call actual is
        // null and the next join from the iterator supplies it. Columns are read as alias.column.
        ModelMap mc = null;
        Candados o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Candados();

            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            // index plays no part in the reads, which go by label; it grows by nine and is handed
            // on, so a call with 1 passes 10 to the next DAO.
            index++;
            o.setCandado(rs.getString(alias + ".candado"));
            index++;
            o.setPuerta(rs.getInt(alias + ".puerta"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTipo_sesion(rs.getInt(alias + ".tipo_sesion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;

            // With more joins left, the next join's DAO class is obtained from the injector and
            // called recursively with the same result set and iterator. The last DAO in the chain
            // creates the empty ModelMap, and each caller adds its model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Inside findBy this exception is caught and logged, and findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The model is stored under its join alias, so aliases must be distinct to keep each
            // model.
            mc.addModel(alias, o);
        }

        return mc;
    }

    // Metodo para obtener el ultmo query de Candados (utilizado para Actualizaciones)
    private String getShortUpdate(Candados before, Candados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.candados SET ";

        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }

        if (!before.getCandado().equals(after.getCandado())) {
            temp += "candado = ?, ";
            lista.add(after.getCandado());
        }

        if (before.getPuerta() != after.getPuerta()) {
            temp += "puerta = ?, ";
            lista.add(after.getPuerta());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getTipo_sesion() != after.getTipo_sesion()) {
            temp += "tipo_sesion = ?, ";
            lista.add(after.getTipo_sesion());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers before set and differing; the else-if covers before null with
        // after set. When both are null, != is false and the column is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        // Drops the trailing ", " of the last assignment, turning "puerta = ?, " into "puerta =
        // ?"; an unchanged prefix means no column differed.
        if (!temp.equals("UPDATE camiones.candados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The key values come from after and are added after the SET values, so the list order
        // matches the placeholders.
        temp += " WHERE idunidadbodeguero = ? AND candado = ?";
        lista.add(after.getIdunidadbodeguero());
        lista.add(after.getCandado());

        // Fills the placeholders with the list values to produce readable SQL for lastQuery.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
