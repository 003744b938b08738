/*
 * Reads and writes rows of the clientes.solicitudcredito_proyeccionventas table over plain JDBC.
 * Every public method opens its own connection through Persistencia using the injected server
 * name, prepares one statement, records its text in lastQuery before running it, and closes
 * everything in finally. Failures are logged with that text and reported as -1 or null, not
 * thrown. edit first calls find to load the stored row, then replaces lastQuery with an UPDATE
 * listing only the changed columns. findBy with a JoinBuilder passes each row down a chain of
 * getMapFromRS calls across the DAOs named in the joins, building one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_proyeccionventas;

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

public class Solicitudcredito_proyeccionventasDao implements GenericDao<Solicitudcredito_proyeccionventas> {

    /**
     * Supplies connections by server name; each operation gets a fresh connection from it and
     * closes that connection itself.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Per-instance state that every operation except getCurrentDate overwrites, so it holds the
     * text of the most recent call; concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * CONSTANTES CON LAS SENTENCIAS SQL COMUNES USADAS POR EL DAO
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_proyeccionventas";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_proyeccionventas";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_proyeccionventas WHERE idsolicitudcredito_proyeccionventas = ? ";
    /**
     * The leading null lets the database assign the key column; the seven placeholders follow
     * table column order and must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_proyeccionventas VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_proyeccionventas WHERE idsolicitudcredito_proyeccionventas = ? ";
    /**
     * Eight placeholders: seven data columns in the order edit binds them, then the row id for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_proyeccionventas SET idsolicitudcredito = ?, mes = ?, tipoventa = ?, cantidad = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_proyeccionventas = ?";

    /**
     * Built by Guice; the server name comes from the binding named in the annotation and is passed
     * to every connect call.
     */
    @Inject
    public Solicitudcredito_proyeccionventasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the changed-columns UPDATE, or an empty string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the entity's seven data fields and returns the key generated by the database, or -1
     * on SQLException; the entity's own id is ignored.
     */
    @Override
    public long create(Solicitudcredito_proyeccionventas o) {

        //Reiniciar el último query
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getTipoventa());
            pp.setString(i++, o.getCantidad());
            pp.setInt(i++, o.getIdpersonalmod());
            // The java.util.Date value is converted through its epoch milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            // Set before executing so the log in the catch block shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count, so if the driver returns no generated-key row
            // the method returns that count, e.g. 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The row must already exist: find is called first, opening and closing its own connection,
     * and its absence returns -1 without updating. Otherwise the method returns the affected-row
     * count, or -1 on SQLException.
     */
    @Override
    public int edit(Solicitudcredito_proyeccionventas obj) {
        //Reiniciar el último query
        lastQuery = "";

        // The stored row is loaded before the UPDATE runs so getShortUpdate can compare old values
        // with the new ones.
        Solicitudcredito_proyeccionventas original = find(obj), o = obj;
        if (original == null) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getTipoventa());
            pp.setString(i++, o.getCantidad());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            // The eighth placeholder is the WHERE id, so the row is matched by the entity's own
            // id.
            pp.setInt(i++, o.getIdsolicitudcredito_proyeccionventas());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                    pp.getParamLIst());

            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full statement text with the diff form, e.g. only "mes = ?" when
                // the month alone changed.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by id only and returns the number of rows removed: 0 when no row matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Solicitudcredito_proyeccionventas o) {

        //Reiniciar el último query
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudcredito_proyeccionventas());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row whose id equals the argument's id and returns a new entity built from it.
     * It returns null both when no row exists and on error. Reassigning o does not change the
     * caller's object.
     */
    @Override
    public Solicitudcredito_proyeccionventas find(Solicitudcredito_proyeccionventas o) {

        //Reiniciar el último query
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudcredito_proyeccionventas());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by jb.toString(), optionally filtered by cb, and maps each row into
     * a ModelMap. A null JoinBuilder returns an empty list without touching the database; any
     * exception returns null, so callers must tell null apart from empty.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<>();
        }

        //Reiniciar el último query
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // " WHERE " is inserted only when cb has values; otherwise its criteria text is
            // appended directly to the base query.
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
                        // Values are bound to placeholders in list order starting at index 1, so
                        // the list order must match the order of the placeholders in the criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is made for every row because getMapFromRS advances it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same filtering rules as the join variant, but over FIND_BY_BASE, mapping each row through
     * getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Solicitudcredito_proyeccionventas> findBy(CriteriaBuilder cb) {

        //Reiniciar el último query
        lastQuery = "";

        Solicitudcredito_proyeccionventas o = null;
        List<Solicitudcredito_proyeccionventas> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Solicitudcredito_proyeccionventas> findAll() {

        // A null builder selects FIND_BY_BASE with no filter, so every row is returned.
        return findBy(null);

    }

    /**
     * query is expected to be a SELECT whose first column of the first row is the count. The same
     * WHERE rule as findBy applies. Returns 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        //Reiniciar el último query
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

            if (cb == null) {
                lastQuery = query;
            } else {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {

        // Counts this table's rows, filtered by cb when it is not null.
        return getCount(cb,
                GET_COUNT);

    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the database clock, not
     * the JVM clock. Timestamp is a subclass of java.util.Date, so it is returned as is; null if
     * no row or on error.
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }

            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row at the cursor's current position by unqualified column names, so the caller
     * must already have called next(). Under JDBC, getInt turns SQL NULL into 0 for the integer
     * fields.
     */
    @Override
    public Solicitudcredito_proyeccionventas getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudcredito_proyeccionventas o = null;

        if (rs != null) {

            o = new Solicitudcredito_proyeccionventas();

            o.setIdsolicitudcredito_proyeccionventas(rs.getInt("idsolicitudcredito_proyeccionventas"));
            o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
            o.setMes(rs.getInt("mes"));
            o.setTipoventa(rs.getInt("tipoventa"));
            o.setCantidad(rs.getString("cantidad"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds one link of the join chain. The alias comes from actual when given, otherwise from
     * the first join taken off the iterator. The entity is read from alias-qualified labels such
     * as "p.mes" for alias "p". If joins remain, the next join's DAO continues the chain with that
     * join as actual; the last link creates the empty ModelMap. Each level adds its entity under
     * its alias as the calls return. With joins [a, b]: a's columns are read, b's DAO reads b's
     * columns and creates the map, b is added, then a is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
            SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Solicitudcredito_proyeccionventas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Solicitudcredito_proyeccionventas();

            o.setIdsolicitudcredito_proyeccionventas(rs.getInt(alias + ".idsolicitudcredito_proyeccionventas"));
            // index advances once per column read, so it reaches index + 8 before being passed to
            // the next DAO; the reads here go by label, not by index.
            index++;
            o.setIdsolicitudcredito(rs.getInt(alias + ".idsolicitudcredito"));
            index++;
            o.setMes(rs.getInt(alias + ".mes"));
            index++;
            o.setTipoventa(rs.getInt(alias + ".tipoventa"));
            index++;
            o.setCantidad(rs.getString(alias + ".cantidad"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Inside findBy this is caught by the general catch, logged, and turns the
                    // result into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the Guice injector, so it
                // must be bound there.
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
     * Arma la sentencia UPDATE solo con los campos que cambiaron entre ambos
     * registros; devuelve cadena vacía si no hubo cambios.
     */
    private String getShortUpdate(Solicitudcredito_proyeccionventas before, Solicitudcredito_proyeccionventas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.solicitudcredito_proyeccionventas SET ";
        // In edit both objects share the id that find was called with, so this clause only adds
        // text when the ids differ, as in other callers.
        if (before.getIdsolicitudcredito_proyeccionventas() != after.getIdsolicitudcredito_proyeccionventas()) {
            temp += "idsolicitudcredito_proyeccionventas = ?, ";
            lista.add(after.getIdsolicitudcredito_proyeccionventas());
        }
        if (before.getIdsolicitudcredito() != after.getIdsolicitudcredito()) {
            temp += "idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if (before.getMes() != after.getMes()) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (before.getTipoventa() != after.getTipoventa()) {
            temp += "tipoventa = ?, ";
            lista.add(after.getTipoventa());
        }
        // Null-aware comparison: before null and after non-null counts as a change, and both null
        // counts as no change.
        if (before.getCantidad() == null ? after.getCantidad() != null : !before.getCantidad().equals(after.getCantidad())) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers before non-null and different from after. The else branch covers
        // before null with after non-null. For example, fechamod going from null to a date takes
        // the else branch, and both null takes neither.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If the text still equals the bare prefix, no column differed and the empty string is
        // returned.
        if (!temp.equals("UPDATE clientes.solicitudcredito_proyeccionventas SET ")) {
            // Drops the trailing ", " left by the last added column. For example, only mes changed
            // from 3 to 4 gives "… SET mes = ? WHERE idsolicitudcredito_proyeccionventas = ?" with
            // values [4, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudcredito_proyeccionventas = ?";
            lista.add(after.getIdsolicitudcredito_proyeccionventas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
