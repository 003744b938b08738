/*
 * Reads and writes rows of an evaluation table in the `siat` schema whose physical name is
 * `evaluacionesmantenimientoforaneo` plus a suffix chosen with `setTabla`. Every SQL template
 * holds a `#&tabla&#` placeholder that each method swaps for that suffix before preparing the
 * statement. The table-bound methods throw a `RuntimeException` until `setTabla` has been called;
 * `findBy` with a join and `getCurrentDate` do not need it. Each call opens its own connection
 * through `persistencia.connect(server)`, binds parameters in column order, stores the rendered
 * SQL in `lastQuery` and closes the result set, statement and connection in `finally`. A
 * `SQLException` is logged and turned into -1 or null rather than thrown, and join queries build
 * `ModelMap`s by chaining `getMapFromRS` across other DAOs taken from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.EvaluacionesmantenimientoforaneoMA;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class EvaluacionesmantenimientoforaneoMADao implements GenericDao<EvaluacionesmantenimientoforaneoMA> {

    /**
     * Source of connections; every method calls `connect(server)` itself, so no connection
     * outlives a single call.
     */
    protected Persistencia persistencia;
    /**
     * Connection key passed to `persistencia.connect`, injected from the binding named
     * `Server205`.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call with the parameter values filled in, kept for logging
     * and for callers through `getLastQuery`; each table-bound method resets it to an empty string
     * first.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to the table name; it stays null until `setTabla` is called, which is the
     * condition the guards test.
     */
    protected String tabla;
    /**
     * Default count query used by `getCount(cb)`; the placeholder is replaced at run time, so this
     * text is never valid SQL on its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.evaluacionesmantenimientoforaneo#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.evaluacionesmantenimientoforaneo#&tabla&#";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idevaluacion = ? ";
    /**
     * The leading null fills the first column, which the database then generates; the eight
     * markers follow the entity fields in the order that `create` binds them.
     */
    private static final String INSERT = "INSERT INTO siat.evaluacionesmantenimientoforaneo#&tabla&# VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.evaluacionesmantenimientoforaneo#&tabla&# WHERE idevaluacion = ? ";
    /**
     * `idevaluacion` is bound last, as parameter 9, because it appears only in the `WHERE` clause.
     */
    private static final String UPDATE = "UPDATE siat.evaluacionesmantenimientoforaneo#&tabla&# SET idsolicitud = ?, tiempoatencion = ?, serviciobrindado = ?, solucionrecibida = ?, impresiongeneral = ?, cambiosayudarian = ?, calificacion = ?, idpersonal = ? WHERE idevaluacion = ?";

    /**
     * Guice builds this DAO, including when `getMapFromRS` of another DAO resolves it for a join.
     */
    @Inject
    public EvaluacionesmantenimientoforaneoMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Valid only after a call on the same instance, since the field is shared by every method.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input is stored as the literal text `NULL`, so after any call `tabla` is never
     * null and the guards stop firing. For example, `setTabla("")` makes every query target
     * `siat.evaluacionesmantenimientoforaneoNULL`.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Inserts one row and returns its generated key. If the driver returns no key, the result is
     * the `executeUpdate` row count, normally 1, and it is -1 on a `SQLException`.
     */
    @Override
    public long create(EvaluacionesmantenimientoforaneoMA o) {
        // Only an instance on which `setTabla` was never called reaches this throw.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud()); //idsolicitud
            pp.setInt(i++, o.getTiempoatencion()); //tiempoatencion
            pp.setInt(i++, o.getServiciobrindado()); //serviciobrindado
            pp.setInt(i++, o.getSolucionrecibida()); //solucionrecibida
            pp.setInt(i++, o.getImpresiongeneral()); //impresiongeneral
            pp.setString(i++, o.getCambiosayudarian()); //cambiosayudarian
            pp.setDouble(i++, o.getCalificacion()); //calificacion
            pp.setInt(i++, o.getIdpersonal()); //idpersonal
            // The SQL text is rendered before execution, so a failing statement is still logged
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // The row count is used as the fallback result in case `getGeneratedKeys` yields no
            // row.
            long key = ps.executeUpdate();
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
     * Updates the row whose `idevaluacion` matches `obj` and returns the affected-row count, or -1
     * when the row is missing or the update fails.
     */
    @Override
    public int edit(EvaluacionesmantenimientoforaneoMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The row is loaded first; this both skips updates of missing rows and keeps the old
        // values for the change summary. Note that `find` also overwrites `lastQuery`.
        EvaluacionesmantenimientoforaneoMA original = find(obj);
        if (original != null) {
            EvaluacionesmantenimientoforaneoMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsolicitud()); //idsolicitud
                pp.setInt(i++, o.getTiempoatencion()); //tiempoatencion
                pp.setInt(i++, o.getServiciobrindado()); //serviciobrindado
                pp.setInt(i++, o.getSolucionrecibida()); //solucionrecibida
                pp.setInt(i++, o.getImpresiongeneral()); //impresiongeneral
                pp.setString(i++, o.getCambiosayudarian()); //cambiosayudarian
                pp.setDouble(i++, o.getCalificacion()); //calificacion
                pp.setInt(i++, o.getIdpersonal()); //idpersonal
                pp.setInt(i++, o.getIdevaluacion()); //idevaluacion
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update runs, the full SQL in `lastQuery` is replaced by a statement
                // that lists only the changed columns. If nothing differs, `lastQuery` ends up as
                // an empty string.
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
     * Deletes by `idevaluacion` only, ignoring the other fields of `o`, and returns the number of
     * rows deleted: 0 when the id is absent and -1 on error.
     */
    @Override
    public int remove(EvaluacionesmantenimientoforaneoMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevaluacion()); //idevaluacion
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Looks up the row with the same `idevaluacion` as `o` and returns a new entity built from it;
     * the argument itself is not filled in. Returns null when no row matches or the query fails.
     */
    @Override
    public EvaluacionesmantenimientoforaneoMA find(EvaluacionesmantenimientoforaneoMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevaluacion()); //idevaluacion
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before `getEntityFromRS` reads from it, because that
            // method reads the current row without moving.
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

    /**
     * Runs a join query whose `SELECT … FROM … JOIN` text comes from `jb.toString()`, optionally
     * followed by criteria, and returns one `ModelMap` per row. A null `jb` gives an empty list
     * without touching the database.
     */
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
                // A `WHERE` keyword is inserted only when the criteria carry bound values;
                // otherwise the criteria text is appended directly after the join.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of `?` markers in `getPreparedCriteria()`.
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

                // Each row gets a fresh iterator over the join list, starting at column index 1
                // with no current join, so the first join supplies the alias for this DAO's
                // columns.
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
     * Selects whole rows from the suffixed table, filtered by `cb` when one is given, and maps
     * each row with `getEntityFromRS`. Returns an empty list when nothing matches and null on
     * error.
     */
    @Override
    public List<EvaluacionesmantenimientoforaneoMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        EvaluacionesmantenimientoforaneoMA o = null;
        List<EvaluacionesmantenimientoforaneoMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the plain `SELECT *` runs, and this is the path that `findAll`
            // takes.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
     * Passing null criteria selects every row of the suffixed table.
     */
    @Override
    public List<EvaluacionesmantenimientoforaneoMA> findAll() {
        return findBy(null);
    }

    /**
     * Runs `query`, which must contain the `#&tabla&#` placeholder, with the same criteria
     * handling as `findBy`, and returns the first column of the first row. The result is 0 if no
     * row comes back and -1 on a `SQLException`.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // An aggregate count returns a single row, so only the first row is read.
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

    /**
     * Counts matching rows with the default `COUNT(*)` query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the suffixed table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's current timestamp, so callers get the server clock and not the
     * JVM's. Returns null if no row comes back or the query fails; no table suffix is required.
     */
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

    /**
     * Copies the current row into a new entity using unqualified column labels, so it only fits
     * single-table queries. The caller must already have moved the cursor onto a row, and null is
     * returned only when `rs` is null.
     */
    @Override
    public EvaluacionesmantenimientoforaneoMA getEntityFromRS(ResultSet rs) throws SQLException {
        EvaluacionesmantenimientoforaneoMA o = null;
        if (rs != null) {
            o = new EvaluacionesmantenimientoforaneoMA();

            o.setIdevaluacion(rs.getInt("idevaluacion"));
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setTiempoatencion(rs.getInt("tiempoatencion"));
            o.setServiciobrindado(rs.getInt("serviciobrindado"));
            o.setSolucionrecibida(rs.getInt("solucionrecibida"));
            o.setImpresiongeneral(rs.getInt("impresiongeneral"));
            o.setCambiosayudarian(rs.getString("cambiosayudarian"));
            o.setCalificacion(rs.getDouble("calificacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entity from alias-qualified columns such as `alias.idevaluacion`, then hands off
     * to the DAO of the next join, if one exists. Each entity is added to the map returned by the
     * last DAO in the chain, so all models of a row end up in one `ModelMap`.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        EvaluacionesmantenimientoforaneoMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A recursive call passes its own join as `actual`; only the first call takes the
            // alias from the iterator. If the iterator is already empty at that point, the alias
            // stays null and the labels read become `null.idevaluacion` and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new EvaluacionesmantenimientoforaneoMA();

            o.setIdevaluacion(rs.getInt(alias + ".idevaluacion"));
            // `index` is not used for reading here; it only advances once per column, nine times
            // in all, so the next DAO receives the next column position. Starting from 1, the
            // value passed on is 10.
            index++;
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            index++;
            o.setTiempoatencion(rs.getInt(alias + ".tiempoatencion"));
            index++;
            o.setServiciobrindado(rs.getInt(alias + ".serviciobrindado"));
            index++;
            o.setSolucionrecibida(rs.getInt(alias + ".solucionrecibida"));
            index++;
            o.setImpresiongeneral(rs.getInt(alias + ".impresiongeneral"));
            index++;
            o.setCambiosayudarian(rs.getString(alias + ".cambiosayudarian"));
            index++;
            o.setCalificacion(rs.getDouble(alias + ".calificacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            // The same iterator object is shared down the chain, so each DAO consumes exactly one
            // join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is created through the injector from the class stored in the
                    // join, which gives it its own `Persistencia` and server name.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last DAO in the chain creates the empty map, and each caller then adds its
                // own model as the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only `UPDATE` that lists just the columns whose values differ between
     * `before` and `after`, rendered with the new values and the id. The table name is
     * concatenated directly instead of through the placeholder.
     */
    private String getShortUpdate(EvaluacionesmantenimientoforaneoMA before, EvaluacionesmantenimientoforaneoMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.evaluacionesmantenimientoforaneo" + tabla + " SET ";
        // Numeric fields are compared with `!=` and the text field with `Objects.equals`, so two
        // null `cambiosayudarian` values count as unchanged.
        if (before.getIdevaluacion() != after.getIdevaluacion()) {
            temp += "idevaluacion = ?, ";
            lista.add(after.getIdevaluacion());
        }
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (before.getTiempoatencion() != after.getTiempoatencion()) {
            temp += "tiempoatencion = ?, ";
            lista.add(after.getTiempoatencion());
        }
        if (before.getServiciobrindado() != after.getServiciobrindado()) {
            temp += "serviciobrindado = ?, ";
            lista.add(after.getServiciobrindado());
        }
        if (before.getSolucionrecibida() != after.getSolucionrecibida()) {
            temp += "solucionrecibida = ?, ";
            lista.add(after.getSolucionrecibida());
        }
        if (before.getImpresiongeneral() != after.getImpresiongeneral()) {
            temp += "impresiongeneral = ?, ";
            lista.add(after.getImpresiongeneral());
        }
        if (!Objects.equals(before.getCambiosayudarian(), after.getCambiosayudarian())) {
            temp += "cambiosayudarian = ?, ";
            lista.add(after.getCambiosayudarian());
        }
        if (before.getCalificacion() != after.getCalificacion()) {
            temp += "calificacion = ?, ";
            lista.add(after.getCalificacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If no column was added, the text still equals its prefix and the result is an empty
        // string. Otherwise the trailing `, ` is cut off. For example, if only `tiempoatencion`
        // changes from 3 to 5 on id 7, the result is `UPDATE
        // siat.evaluacionesmantenimientoforaneo<suffix> SET tiempoatencion = 5 WHERE idevaluacion
        // = 7` after rendering.
        if (!temp.equals("UPDATE siat.evaluacionesmantenimientoforaneo" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idevaluacion = ?";
            lista.add(after.getIdevaluacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
