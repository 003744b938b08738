/*
 * Reads and writes rows of a per-period account catalogue table in the contacastor schema. The
 * table name is built by putting the suffix stored through setTabla in place of the "#&tabla&#"
 * marker in each SQL template. The table methods first check that tabla is set, open a connection
 * from persistencia for the injected server name, bind values by position, render the bound SQL
 * into lastQuery, execute, and close everything in finally. An SQLException is logged and becomes
 * -1 or null instead of being rethrown. edit loads the stored row through find before running a
 * full-column UPDATE, then swaps lastQuery for a statement that lists only the changed columns.
 * getMapFromRS reads alias-qualified columns and passes the same ResultSet down a chain of join
 * DAOs, which together build one ModelMap per row.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.CatcuentasMA;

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
 * Each instance keeps tabla and lastQuery between calls, so the table suffix chosen once applies
 * to every later call, and getLastQuery reflects only the most recent call on this instance.
 */
public class CatcuentasMADao implements GenericDao<CatcuentasMA> {

    /**
     * Supplies a fresh connection on every call through connect(server); each method closes that
     * connection in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name bound under "Server13" by the injector and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the last statement built by this instance, used as the message when logging
     * a failure and exposed by getLastQuery; most methods reset it to "" on entry.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to "contacastor.catcuentas"; it stays null until setTabla is called, and the
     * table methods throw a RuntimeException while it is null.
     */
    protected String tabla;

    @Inject
    public CatcuentasMADao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;        
    }
    
    /**
     * After a failed call this may still be "" if the failure came before the SQL was rendered;
     * after edit it holds the shortened change-only UPDATE.
     */
    public String getLastQuery () {
        return lastQuery;
    }
    
    /**
     * A null or empty argument is stored as the literal text NULL, so once this has been called
     * tabla is no longer null and the null checks in the other methods stop firing; the query then
     * targets contacastor.catcuentasNULL.
     */
    public void setTabla (String tabla) {
        if(tabla == null || tabla.equals(""))
            this.tabla = "NULL";
        else
            this.tabla = tabla;
    }
    /**
     * Count template; getCount appends either " WHERE " plus the criteria or the bare criteria
     * text after the table name.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) "
            + "FROM contacastor.catcuentas#&tabla&#";
    /**
     * Unfiltered select used by findBy(CriteriaBuilder) and, with no criteria, by findAll; columns
     * are read back by name in getEntityFromRS.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM contacastor.catcuentas#&tabla&#";
    /**
     * With setTabla("12") this becomes "SELECT * FROM contacastor.catcuentas12 WHERE idcuenta = ?
     * ", with the account id bound at position 1.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM contacastor.catcuentas#&tabla&# WHERE idcuenta = ? ";
    /**
     * Has no column list, so values go in by position; create binds 62 values, and their order
     * must match the table's physical column order.
     */
    private static final String INSERT =
            "INSERT INTO contacastor.catcuentas#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Removes by account id only; the other fields of the object passed to remove are ignored.
     */
    private static final String DELETE =
            "DELETE FROM contacastor.catcuentas#&tabla&# WHERE idcuenta = ? ";
    /**
     * SETs every column except idcuenta, which is bound last in the WHERE clause, so edit's
     * binding order differs from create's by moving the id from first to last.
     */
    private static final String UPDATE =
            "UPDATE contacastor.catcuentas#&tabla&# SET idoficina = ?, nivelcuenta = ?, tipocuenta = ?, nombrecuenta = ?, fechaalta = ?, horaalta = ?, idusuario = ?, tamnivdet = ?, saldoinicial1 = ?, saldoinicial2 = ?, saldoinicial3 = ?, saldoinicial4 = ?, saldoinicial5 = ?, saldoinicial6 = ?, saldoinicial7 = ?, saldoinicial8 = ?, saldoinicial9 = ?, saldoinicial10 = ?, saldoinicial11 = ?, saldoinicial12 = ?, saldoinicial13 = ?, cargos1 = ?, abonos1 = ?, cargos2 = ?, abonos2 = ?, cargos3 = ?, abonos3 = ?, cargos4 = ?, abonos4 = ?, cargos5 = ?, abonos5 = ?, cargos6 = ?, abonos6 = ?, cargos7 = ?, abonos7 = ?, cargos8 = ?, abonos8 = ?, cargos9 = ?, abonos9 = ?, cargos10 = ?, abonos10 = ?, cargos11 = ?, abonos11 = ?, cargos12 = ?, abonos12 = ?, cargos13 = ?, abonos13 = ?, presupuesto1 = ?, presupuesto2 = ?, presupuesto3 = ?, presupuesto4 = ?, presupuesto5 = ?, presupuesto6 = ?, presupuesto7 = ?, presupuesto8 = ?, presupuesto9 = ?, presupuesto10 = ?, presupuesto11 = ?, presupuesto12 = ?, presupuesto13 = ?, preanual = ? WHERE idcuenta = ?";
    /**
     * Inserta un registro en bd.
     *
     */
    @Override
    public long create(CatcuentasMA o) {
        // Fires only if setTabla was never called, since setTabla replaces null with the text
        // NULL.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTaba()"));
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try block; the statement and parameters are created
        // inside it so the finally block can close whatever was opened.
        Connection conn = persistencia.connect(server);
        try {
            // String.replaceFirst treats its first argument as a regex and its second as a
            // replacement pattern, so a backslash or dollar sign inside tabla is interpreted
            // rather than copied literally.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            // PreparedParams wraps the statement so that the bound values can later be read back
            // through getParamLIst and rendered into lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // Positions run from 1 (idcuenta) to 62 (preanual); inserting or removing a bind here
            // shifts every later value into the wrong column.
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNivelcuenta());
            pp.setString(i++, o.getTipocuenta());
            pp.setString(i++, o.getNombrecuenta());
            // java.util.Date values are converted to java.sql.Date through their millisecond time,
            // and a null date is bound as null instead of failing.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()):null);
            // The time of creation is converted the same way to java.sql.Time, and null passes
            // through as null.
            pp.setTime(i++, o.getHoraalta() != null ?  new Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++, o.getIdusuario());
            pp.setInt(i++, o.getTamnivdet());
            // saldoinicial1 to saldoinicial13 occupy positions 10 to 22.
            pp.setDouble(i++, o.getSaldoinicial1());
            pp.setDouble(i++, o.getSaldoinicial2());
            pp.setDouble(i++, o.getSaldoinicial3());
            pp.setDouble(i++, o.getSaldoinicial4());
            pp.setDouble(i++, o.getSaldoinicial5());
            pp.setDouble(i++, o.getSaldoinicial6());
            pp.setDouble(i++, o.getSaldoinicial7());
            pp.setDouble(i++, o.getSaldoinicial8());
            pp.setDouble(i++, o.getSaldoinicial9());
            pp.setDouble(i++, o.getSaldoinicial10());
            pp.setDouble(i++, o.getSaldoinicial11());
            pp.setDouble(i++, o.getSaldoinicial12());
            pp.setDouble(i++, o.getSaldoinicial13());
            // Charges and credits are interleaved per period, cargosN then abonosN, filling
            // positions 23 to 48.
            pp.setDouble(i++, o.getCargos1());
            pp.setDouble(i++, o.getAbonos1());
            pp.setDouble(i++, o.getCargos2());
            pp.setDouble(i++, o.getAbonos2());
            pp.setDouble(i++, o.getCargos3());
            pp.setDouble(i++, o.getAbonos3());
            pp.setDouble(i++, o.getCargos4());
            pp.setDouble(i++, o.getAbonos4());
            pp.setDouble(i++, o.getCargos5());
            pp.setDouble(i++, o.getAbonos5());
            pp.setDouble(i++, o.getCargos6());
            pp.setDouble(i++, o.getAbonos6());
            pp.setDouble(i++, o.getCargos7());
            pp.setDouble(i++, o.getAbonos7());
            pp.setDouble(i++, o.getCargos8());
            pp.setDouble(i++, o.getAbonos8());
            pp.setDouble(i++, o.getCargos9());
            pp.setDouble(i++, o.getAbonos9());
            pp.setDouble(i++, o.getCargos10());
            pp.setDouble(i++, o.getAbonos10());
            pp.setDouble(i++, o.getCargos11());
            pp.setDouble(i++, o.getAbonos11());
            pp.setDouble(i++, o.getCargos12());
            pp.setDouble(i++, o.getAbonos12());
            pp.setDouble(i++, o.getCargos13());
            pp.setDouble(i++, o.getAbonos13());
            // presupuesto1 to presupuesto13 take positions 49 to 61.
            pp.setDouble(i++, o.getPresupuesto1());
            pp.setDouble(i++, o.getPresupuesto2());
            pp.setDouble(i++, o.getPresupuesto3());
            pp.setDouble(i++, o.getPresupuesto4());
            pp.setDouble(i++, o.getPresupuesto5());
            pp.setDouble(i++, o.getPresupuesto6());
            pp.setDouble(i++, o.getPresupuesto7());
            pp.setDouble(i++, o.getPresupuesto8());
            pp.setDouble(i++, o.getPresupuesto9());
            pp.setDouble(i++, o.getPresupuesto10());
            pp.setDouble(i++, o.getPresupuesto11());
            pp.setDouble(i++, o.getPresupuesto12());
            pp.setDouble(i++, o.getPresupuesto13());
            // preanual is the 62nd and last value.
            pp.setDouble(i++, o.getPreanual());
            // lastQuery is rendered before execution, so if executeUpdate fails the logged message
            // shows the exact statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    INSERT.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
            // This is the update count from executeUpdate, normally 1 for a single-row INSERT,
            // widened to long; no generated key is read.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // If binding fails, lastQuery is still "" at this point, so the log carries the stack
            // but no SQL.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 distinguishes a database error from a successful insert count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un registro en bd.
     *
     */
    @Override
    public int edit(CatcuentasMA obj) {
        // Same precondition as create; checked before find so that edit throws directly instead of
        // through find.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTaba()"));
        // find runs next and overwrites lastQuery with its own SELECT; the UPDATE text replaces it
        // afterwards.
        lastQuery = "";
        // find uses its own connection and returns null both when no row has obj's idcuenta and
        // when the select fails, and in either case edit skips the update and returns -1.
        CatcuentasMA original = find(obj);
        if (original != null) {
            // The update values come from the caller's object; original is kept only for the
            // change comparison in getShortUpdate.
            CatcuentasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Position 1 is idoficina here because UPDATE's SET list starts after idcuenta;
                // positions run to 61 for preanual.
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNivelcuenta());
                pp.setString(i++, o.getTipocuenta());
                pp.setString(i++, o.getNombrecuenta());
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta() != null ?  new Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++, o.getIdusuario());
                pp.setInt(i++, o.getTamnivdet());
                // saldoinicial1 to saldoinicial13 take positions 9 to 21, one lower than in
                // create.
                pp.setDouble(i++, o.getSaldoinicial1());
                pp.setDouble(i++, o.getSaldoinicial2());
                pp.setDouble(i++, o.getSaldoinicial3());
                pp.setDouble(i++, o.getSaldoinicial4());
                pp.setDouble(i++, o.getSaldoinicial5());
                pp.setDouble(i++, o.getSaldoinicial6());
                pp.setDouble(i++, o.getSaldoinicial7());
                pp.setDouble(i++, o.getSaldoinicial8());
                pp.setDouble(i++, o.getSaldoinicial9());
                pp.setDouble(i++, o.getSaldoinicial10());
                pp.setDouble(i++, o.getSaldoinicial11());
                pp.setDouble(i++, o.getSaldoinicial12());
                pp.setDouble(i++, o.getSaldoinicial13());
                // cargosN and abonosN alternate from position 22 to 47.
                pp.setDouble(i++, o.getCargos1());
                pp.setDouble(i++, o.getAbonos1());
                pp.setDouble(i++, o.getCargos2());
                pp.setDouble(i++, o.getAbonos2());
                pp.setDouble(i++, o.getCargos3());
                pp.setDouble(i++, o.getAbonos3());
                pp.setDouble(i++, o.getCargos4());
                pp.setDouble(i++, o.getAbonos4());
                pp.setDouble(i++, o.getCargos5());
                pp.setDouble(i++, o.getAbonos5());
                pp.setDouble(i++, o.getCargos6());
                pp.setDouble(i++, o.getAbonos6());
                pp.setDouble(i++, o.getCargos7());
                pp.setDouble(i++, o.getAbonos7());
                pp.setDouble(i++, o.getCargos8());
                pp.setDouble(i++, o.getAbonos8());
                pp.setDouble(i++, o.getCargos9());
                pp.setDouble(i++, o.getAbonos9());
                pp.setDouble(i++, o.getCargos10());
                pp.setDouble(i++, o.getAbonos10());
                pp.setDouble(i++, o.getCargos11());
                pp.setDouble(i++, o.getAbonos11());
                pp.setDouble(i++, o.getCargos12());
                pp.setDouble(i++, o.getAbonos12());
                pp.setDouble(i++, o.getCargos13());
                pp.setDouble(i++, o.getAbonos13());
                // presupuesto1 to presupuesto13 take positions 48 to 60, and preanual is 61.
                pp.setDouble(i++, o.getPresupuesto1());
                pp.setDouble(i++, o.getPresupuesto2());
                pp.setDouble(i++, o.getPresupuesto3());
                pp.setDouble(i++, o.getPresupuesto4());
                pp.setDouble(i++, o.getPresupuesto5());
                pp.setDouble(i++, o.getPresupuesto6());
                pp.setDouble(i++, o.getPresupuesto7());
                pp.setDouble(i++, o.getPresupuesto8());
                pp.setDouble(i++, o.getPresupuesto9());
                pp.setDouble(i++, o.getPresupuesto10());
                pp.setDouble(i++, o.getPresupuesto11());
                pp.setDouble(i++, o.getPresupuesto12());
                pp.setDouble(i++, o.getPresupuesto13());
                pp.setDouble(i++, o.getPreanual());

                // The id is bound last, at position 62, to fill the WHERE idcuenta = ? marker.
                pp.setString(i++, o.getIdcuenta());

                // The full UPDATE is rendered first so that a failure in executeUpdate is logged
                // with the complete statement.
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        UPDATE.replaceFirst("#&tabla&#", tabla),
                        pp.getParamLIst());
                // The row count is 0 if the row disappeared between find and this update.
                int key = ps.executeUpdate();
                // executeUpdate reports a non-negative count for an UPDATE, so after success
                // lastQuery takes the short form, which is "" when no field differs from the
                // stored row.
                if (key >= 0) {
                   // getShortUpdate compares the stored string fields with equals on the stored
                   // side, so it relies on original's idcuenta, idoficina, nivelcuenta, tipocuenta
                   // and nombrecuenta being non-null.
                   lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // After logging, control leaves the try block and reaches the final return of -1.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null or the update raised an SQLException.
        return -1;
    }   

    /**
     * Elimina el registro en la bd que tenga el mismo id que el objeto.
     *
     */
    @Override
    public int remove(CatcuentasMA o) {
        // Same table precondition as the other single-table operations.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTaba()"));
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the account id is bound; it fills the single marker in DELETE.
            pp.setString(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    DELETE.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
            // Returns the number of rows deleted, 0 when no row has that id.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 separates a database error from the 0 returned when no row matched.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Devuelve un objeto con todos sus atributos basado en el
     * id.
     *
     */
    @Override
    public CatcuentasMA find(CatcuentasMA o) {
        // Also guards the lookup that edit performs before updating.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTaba()"));
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binds the id of the probe object; its other fields are not used in the lookup.
            pp.setString(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result returns null, the same value returned after an SQL error, so callers
            // cannot tell a missing row from a failed query.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped, into a new object; the argument itself is not filled
            // in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            // Statement, result set and connection are closed in that order whether the method
            // returned a row, returned null or failed.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Devuelve una lista de objetos con todos sus atributos.
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list, whereas a failure later in this method
        // yields null.
        if (jb == null) {
            return new ArrayList<>();
        }
        // This variant never reads tabla, so it runs even before setTabla; the FROM and JOIN text
        // comes entirely from jb.toString().
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria gives the join SQL alone; criteria with bound values add "
            // WHERE " before them; criteria without values are appended as-is and must supply
            // their own spacing and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && 
                        !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb + " WHERE " 
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb + cb.getPreparedCriteria());
                }
            }
            // Values are bound by setObject in list order starting at position 1, so the list
            // order must match the order of ? markers in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text always includes " WHERE " when a value list exists,
                    // including an empty one.
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb + cb.getPreparedCriteria();
                }
            } else {
                // With no criteria, lastQuery is exactly the join SQL that was prepared.
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new walk with a fresh iterator over the join list, index 1 and
                // no current join, so getMapFromRS takes the first join as its own alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when the ResultSet or iterator is null, so in
                // practice every row is added.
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
        // null here marks a failure, unlike the empty list returned for a null JoinBuilder.
        return null;
    }

    /**
     * Devuelve una lista de objetos con todos sus atributos basada en la lista
     * de atributos.
     *
     */
    @Override
    public List<CatcuentasMA> findBy(CriteriaBuilder cb) {
        // Unlike the join variant, this one needs the table suffix because its SQL comes from
        // FIND_BY_BASE.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTabla()"));
        lastQuery = "";
        CatcuentasMA o = null;
        List<CatcuentasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Null criteria select every row of the chosen table; findAll relies on this branch.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null &&
                        !cb.getValuesList().isEmpty()) {
                // Non-empty values trigger " WHERE " followed by the prepared criteria, which
                // holds one ? per value.
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                    + " WHERE "
                    + cb.getPreparedCriteria());
            } else {
                // Criteria with no values are appended directly after the table name, so their
                // text must start with its own space and keyword.
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) +
                        cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order from position 1; a null list binds nothing.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                            + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    // Without values, lastQuery is just the base select plus the raw criteria
                    // text.
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }

            rs = ps.executeQuery();
            // Each row is mapped by column name through getEntityFromRS; that method returns null
            // only for a null ResultSet, so each row yields one element.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means the query succeeded with no matching rows.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means the query failed and the error was logged.
        return null;
    }

    /**
     * Devuelve una lista de objetos con todos sus atributos.
     *
     */
    @Override
    public List<CatcuentasMA> findAll() {
        // Passing null selects every row of the table picked by setTabla and throws if none was
        // picked.
        return findBy(null);
    }

    /**
     * Devuelve la cantidad de elementos en base al WHERE pasado como
     * argumento y de la query base.
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Also guards getCount(cb) and getCount(), which delegate here.
        if(tabla == null)
            throw new RuntimeException(("Debe especificar el mes y año "
                    + "de la consulta usando el metodo setTaba()"));
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is expected to contain the "#&tabla&#" marker; if it does
                // not, replaceFirst leaves it unchanged and no suffix is applied.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                // Same three-way choice as the finders: bare query, query plus " WHERE " and
                // criteria, or query plus raw criteria text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)
                            + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) +
                            cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound by position, matching the ? markers in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query.replaceFirst("#&tabla&#", tabla) 
                            + " WHERE "+ cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            // For GET_COUNT the result holds one row with one column, the number of matching rows.
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read; an empty result leaves rows at
                // 0.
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
        // -1 after a logged SQLException, so a count of 0 and a failure stay distinguishable.
        return -1;
    }

    /**
     * Devuelve la cantidad de elementos en base al WHERE pasado como
     * argumento y de la query GET_COUNT (variable en el dao).
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {        
        // With criteria "idoficina = ?" and one value, this runs "SELECT COUNT(*) FROM
        // contacastor.catcuentas12 WHERE idoficina = ?" once tabla is "12".
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve la cantidad de elementos en base al la query base
     * GET_COUNT (variable en el dao).
     *
     */
    @Override
    public int getCount() {
        // Counts every row of the selected table, with no WHERE clause.
        return getCount(null);
    }

    /**
     * Devuelve la fecha y hora del servidor.
     *
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not use tabla or lastQuery, so it runs before setTabla and leaves getLastQuery
        // unchanged.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // CURRENT_TIMESTAMP is evaluated by the database, so the result follows the database
            // clock rather than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The java.sql.Timestamp is returned through its java.util.Date supertype; a SQL NULL
            // would give null.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // The fixed SQL text is logged directly because lastQuery is not set here.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null after a logged SQLException.
        return null;
    }

    /**
     * Crea un objeto con sus atibutos usando el ResultSet.
     *
     */
    @Override
    public CatcuentasMA getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads columns by unqualified name, which fits the single-table SELECT * queries; the
        // ResultSet must already be positioned on a row by the caller.
        CatcuentasMA o = null;
        if (rs != null) {
            o = new CatcuentasMA();
            // Column order in the select does not matter here because each value is fetched by
            // label.
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNivelcuenta(rs.getString("nivelcuenta"));
            o.setTipocuenta(rs.getString("tipocuenta"));
            o.setNombrecuenta(rs.getString("nombrecuenta"));
            // getDate and getTime return null for SQL NULL, so the date and time fields may come
            // back null.
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            // getInt and getDouble return 0 for SQL NULL, so a NULL number in the table reads as 0
            // or 0.0.
            o.setIdusuario(rs.getInt("idusuario"));
            o.setTamnivdet(rs.getInt("tamnivdet"));
            o.setSaldoinicial1(rs.getDouble("saldoinicial1"));
            o.setSaldoinicial2(rs.getDouble("saldoinicial2"));
            o.setSaldoinicial3(rs.getDouble("saldoinicial3"));
            o.setSaldoinicial4(rs.getDouble("saldoinicial4"));
            o.setSaldoinicial5(rs.getDouble("saldoinicial5"));
            o.setSaldoinicial6(rs.getDouble("saldoinicial6"));
            o.setSaldoinicial7(rs.getDouble("saldoinicial7"));
            o.setSaldoinicial8(rs.getDouble("saldoinicial8"));
            o.setSaldoinicial9(rs.getDouble("saldoinicial9"));
            o.setSaldoinicial10(rs.getDouble("saldoinicial10"));
            o.setSaldoinicial11(rs.getDouble("saldoinicial11"));
            o.setSaldoinicial12(rs.getDouble("saldoinicial12"));
            o.setSaldoinicial13(rs.getDouble("saldoinicial13"));
            o.setCargos1(rs.getDouble("cargos1"));
            o.setAbonos1(rs.getDouble("abonos1"));
            o.setCargos2(rs.getDouble("cargos2"));
            o.setAbonos2(rs.getDouble("abonos2"));
            o.setCargos3(rs.getDouble("cargos3"));
            o.setAbonos3(rs.getDouble("abonos3"));
            o.setCargos4(rs.getDouble("cargos4"));
            o.setAbonos4(rs.getDouble("abonos4"));
            o.setCargos5(rs.getDouble("cargos5"));
            o.setAbonos5(rs.getDouble("abonos5"));
            o.setCargos6(rs.getDouble("cargos6"));
            o.setAbonos6(rs.getDouble("abonos6"));
            o.setCargos7(rs.getDouble("cargos7"));
            o.setAbonos7(rs.getDouble("abonos7"));
            o.setCargos8(rs.getDouble("cargos8"));
            o.setAbonos8(rs.getDouble("abonos8"));
            o.setCargos9(rs.getDouble("cargos9"));
            o.setAbonos9(rs.getDouble("abonos9"));
            o.setCargos10(rs.getDouble("cargos10"));
            o.setAbonos10(rs.getDouble("abonos10"));
            o.setCargos11(rs.getDouble("cargos11"));
            o.setAbonos11(rs.getDouble("abonos11"));
            o.setCargos12(rs.getDouble("cargos12"));
            o.setAbonos12(rs.getDouble("abonos12"));
            o.setCargos13(rs.getDouble("cargos13"));
            o.setAbonos13(rs.getDouble("abonos13"));
            o.setPresupuesto1(rs.getDouble("presupuesto1"));
            o.setPresupuesto2(rs.getDouble("presupuesto2"));
            o.setPresupuesto3(rs.getDouble("presupuesto3"));
            o.setPresupuesto4(rs.getDouble("presupuesto4"));
            o.setPresupuesto5(rs.getDouble("presupuesto5"));
            o.setPresupuesto6(rs.getDouble("presupuesto6"));
            o.setPresupuesto7(rs.getDouble("presupuesto7"));
            o.setPresupuesto8(rs.getDouble("presupuesto8"));
            o.setPresupuesto9(rs.getDouble("presupuesto9"));
            o.setPresupuesto10(rs.getDouble("presupuesto10"));
            o.setPresupuesto11(rs.getDouble("presupuesto11"));
            o.setPresupuesto12(rs.getDouble("presupuesto12"));
            o.setPresupuesto13(rs.getDouble("presupuesto13"));
            o.setPreanual(rs.getDouble("preanual"));
            return o;
        }
        // The only null result, reached when rs itself is null.
        return null;
    }

    /**
     * Crea un ModelMap con sus atributos usando el ResultSet.
     *
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {
        // Builds one ModelMap per row for a join chain: this DAO reads its own columns under its
        // alias, then either hands off to the next join's DAO or creates the map, and finally adds
        // its own model to it.
        ModelMap mc = null;
        CatcuentasMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this one, the Join it consumed is passed as actual and
            // supplies the alias; at the head of the chain the alias comes from the first element
            // of the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new CatcuentasMA();
            // Columns are fetched by "alias.column" labels, so the join SQL must expose them under
            // those qualified names.
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // index counts the columns read here but is not used for fetching; it only advances
            // the value passed to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNivelcuenta(rs.getString(alias + ".nivelcuenta"));
            index++;
            o.setTipocuenta(rs.getString(alias + ".tipocuenta"));
            index++;
            o.setNombrecuenta(rs.getString(alias + ".nombrecuenta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdusuario(rs.getInt(alias + ".idusuario"));
            index++;
            o.setTamnivdet(rs.getInt(alias + ".tamnivdet"));
            index++;
            // Each of the 62 columns adds one to index, so a head call starting at 1 hands 63 to
            // the next DAO.
            o.setSaldoinicial1(rs.getDouble(alias + ".saldoinicial1"));
            index++;
            o.setSaldoinicial2(rs.getDouble(alias + ".saldoinicial2"));
            index++;
            o.setSaldoinicial3(rs.getDouble(alias + ".saldoinicial3"));
            index++;
            o.setSaldoinicial4(rs.getDouble(alias + ".saldoinicial4"));
            index++;
            o.setSaldoinicial5(rs.getDouble(alias + ".saldoinicial5"));
            index++;
            o.setSaldoinicial6(rs.getDouble(alias + ".saldoinicial6"));
            index++;
            o.setSaldoinicial7(rs.getDouble(alias + ".saldoinicial7"));
            index++;
            o.setSaldoinicial8(rs.getDouble(alias + ".saldoinicial8"));
            index++;
            o.setSaldoinicial9(rs.getDouble(alias + ".saldoinicial9"));
            index++;
            o.setSaldoinicial10(rs.getDouble(alias + ".saldoinicial10"));
            index++;
            o.setSaldoinicial11(rs.getDouble(alias + ".saldoinicial11"));
            index++;
            o.setSaldoinicial12(rs.getDouble(alias + ".saldoinicial12"));
            index++;
            o.setSaldoinicial13(rs.getDouble(alias + ".saldoinicial13"));
            index++;
            o.setCargos1(rs.getDouble(alias + ".cargos1"));
            index++;
            o.setAbonos1(rs.getDouble(alias + ".abonos1"));
            index++;
            o.setCargos2(rs.getDouble(alias + ".cargos2"));
            index++;
            o.setAbonos2(rs.getDouble(alias + ".abonos2"));
            index++;
            o.setCargos3(rs.getDouble(alias + ".cargos3"));
            index++;
            o.setAbonos3(rs.getDouble(alias + ".abonos3"));
            index++;
            o.setCargos4(rs.getDouble(alias + ".cargos4"));
            index++;
            o.setAbonos4(rs.getDouble(alias + ".abonos4"));
            index++;
            o.setCargos5(rs.getDouble(alias + ".cargos5"));
            index++;
            o.setAbonos5(rs.getDouble(alias + ".abonos5"));
            index++;
            o.setCargos6(rs.getDouble(alias + ".cargos6"));
            index++;
            o.setAbonos6(rs.getDouble(alias + ".abonos6"));
            index++;
            o.setCargos7(rs.getDouble(alias + ".cargos7"));
            index++;
            o.setAbonos7(rs.getDouble(alias + ".abonos7"));
            index++;
            o.setCargos8(rs.getDouble(alias + ".cargos8"));
            index++;
            o.setAbonos8(rs.getDouble(alias + ".abonos8"));
            index++;
            o.setCargos9(rs.getDouble(alias + ".cargos9"));
            index++;
            o.setAbonos9(rs.getDouble(alias + ".abonos9"));
            index++;
            o.setCargos10(rs.getDouble(alias + ".cargos10"));
            index++;
            o.setAbonos10(rs.getDouble(alias + ".abonos10"));
            index++;
            o.setCargos11(rs.getDouble(alias + ".cargos11"));
            index++;
            o.setAbonos11(rs.getDouble(alias + ".abonos11"));
            index++;
            o.setCargos12(rs.getDouble(alias + ".cargos12"));
            index++;
            o.setAbonos12(rs.getDouble(alias + ".abonos12"));
            index++;
            o.setCargos13(rs.getDouble(alias + ".cargos13"));
            index++;
            o.setAbonos13(rs.getDouble(alias + ".abonos13"));
            index++;
            o.setPresupuesto1(rs.getDouble(alias + ".presupuesto1"));
            index++;
            o.setPresupuesto2(rs.getDouble(alias + ".presupuesto2"));
            index++;
            o.setPresupuesto3(rs.getDouble(alias + ".presupuesto3"));
            index++;
            o.setPresupuesto4(rs.getDouble(alias + ".presupuesto4"));
            index++;
            o.setPresupuesto5(rs.getDouble(alias + ".presupuesto5"));
            index++;
            o.setPresupuesto6(rs.getDouble(alias + ".presupuesto6"));
            index++;
            o.setPresupuesto7(rs.getDouble(alias + ".presupuesto7"));
            index++;
            o.setPresupuesto8(rs.getDouble(alias + ".presupuesto8"));
            index++;
            o.setPresupuesto9(rs.getDouble(alias + ".presupuesto9"));
            index++;
            o.setPresupuesto10(rs.getDouble(alias + ".presupuesto10"));
            index++;
            o.setPresupuesto11(rs.getDouble(alias + ".presupuesto11"));
            index++;
            o.setPresupuesto12(rs.getDouble(alias + ".presupuesto12"));
            index++;
            o.setPresupuesto13(rs.getDouble(alias + ".presupuesto13"));
            index++;
            o.setPreanual(rs.getDouble(alias + ".preanual"));
            index++;
            // The iterator is shared across the whole chain, so each DAO consumes the next join in
            // list order and receives the same ResultSet row.
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be mapped; the exception surfaces in findBy(cb,
                // jb), which logs it and returns null.
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO instance is obtained from the Guice injector by class, so it receives
                // its own injected dependencies.
                GenericDao dao = (GenericDao) 
                        InjectorContainer.getInject().getInstance(j.getDao());
                // Recursion continues until the iterator is exhausted; the innermost DAO creates
                // the map, and models are then added on the way back out, from the last join to
                // the first.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that the other models are added
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under this DAO's alias, so two joins sharing an alias would put
            // their models under the same key.
            mc.addModel(alias, o);
        }
        // null only when rs or the join iterator is null.
        return mc;
    }

    /**
     * Genera una cadena en base a los cambios especificados al objeto
     * original.
     *
     */
    private String getShortUpdate(CatcuentasMA before, CatcuentasMA after) throws SQLException {
        // Builds a readable UPDATE naming only the fields that differ between the stored row and
        // the new object; the result is used only as lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        // Uses tabla directly rather than the UPDATE template, so the table name matches the one
        // just updated.
        String temp = "UPDATE contacastor.catcuentas" + tabla + " SET ";
        // Text fields are compared with equals on the stored value, so a changed value is listed
        // with the new value appended to lista in the same order as its marker.
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNivelcuenta().equals(after.getNivelcuenta())) {
            temp += "nivelcuenta = ?, ";
            lista.add(after.getNivelcuenta());
        }
        if (!before.getTipocuenta().equals(after.getTipocuenta())) {
            temp += "tipocuenta = ?, ";
            lista.add(after.getTipocuenta());
        }
        if (!before.getNombrecuenta().equals(after.getNombrecuenta())) {
            temp += "nombrecuenta = ?, ";
            lista.add(after.getNombrecuenta());
        }
        // A non-null stored date that no longer equals the new one is listed, including when the
        // new date is null.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            // Covers the remaining case where the stored date was null and the new one is set; two
            // nulls are the same reference and are skipped.
            if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        // The time of creation uses the same two-step null handling as the date above it.
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else {
            if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        // Integer and double fields are compared with !=, so any exact numeric difference is
        // listed.
        if (before.getIdusuario() != after.getIdusuario()) {
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        if (before.getTamnivdet() != after.getTamnivdet()) {
            temp += "tamnivdet = ?, ";
            lista.add(after.getTamnivdet());
        }
        if (before.getSaldoinicial1() != after.getSaldoinicial1()) {
            temp += "saldoinicial1 = ?, ";
            lista.add(after.getSaldoinicial1());
        }
        if (before.getSaldoinicial2() != after.getSaldoinicial2()) {
            temp += "saldoinicial2 = ?, ";
            lista.add(after.getSaldoinicial2());
        }
        if (before.getSaldoinicial3() != after.getSaldoinicial3()) {
            temp += "saldoinicial3 = ?, ";
            lista.add(after.getSaldoinicial3());
        }
        if (before.getSaldoinicial4() != after.getSaldoinicial4()) {
            temp += "saldoinicial4 = ?, ";
            lista.add(after.getSaldoinicial4());
        }
        if (before.getSaldoinicial5() != after.getSaldoinicial5()) {
            temp += "saldoinicial5 = ?, ";
            lista.add(after.getSaldoinicial5());
        }
        if (before.getSaldoinicial6() != after.getSaldoinicial6()) {
            temp += "saldoinicial6 = ?, ";
            lista.add(after.getSaldoinicial6());
        }
        if (before.getSaldoinicial7() != after.getSaldoinicial7()) {
            temp += "saldoinicial7 = ?, ";
            lista.add(after.getSaldoinicial7());
        }
        if (before.getSaldoinicial8() != after.getSaldoinicial8()) {
            temp += "saldoinicial8 = ?, ";
            lista.add(after.getSaldoinicial8());
        }
        if (before.getSaldoinicial9() != after.getSaldoinicial9()) {
            temp += "saldoinicial9 = ?, ";
            lista.add(after.getSaldoinicial9());
        }
        if (before.getSaldoinicial10() != after.getSaldoinicial10()) {
            temp += "saldoinicial10 = ?, ";
            lista.add(after.getSaldoinicial10());
        }
        if (before.getSaldoinicial11() != after.getSaldoinicial11()) {
            temp += "saldoinicial11 = ?, ";
            lista.add(after.getSaldoinicial11());
        }
        if (before.getSaldoinicial12() != after.getSaldoinicial12()) {
            temp += "saldoinicial12 = ?, ";
            lista.add(after.getSaldoinicial12());
        }
        if (before.getSaldoinicial13() != after.getSaldoinicial13()) {
            temp += "saldoinicial13 = ?, ";
            lista.add(after.getSaldoinicial13());
        }
        // Charges and credits are checked per period in the same alternating order as in UPDATE.
        if (before.getCargos1() != after.getCargos1()) {
            temp += "cargos1 = ?, ";
            lista.add(after.getCargos1());
        }
        if (before.getAbonos1() != after.getAbonos1()) {
            temp += "abonos1 = ?, ";
            lista.add(after.getAbonos1());
        }
        if (before.getCargos2() != after.getCargos2()) {
            temp += "cargos2 = ?, ";
            lista.add(after.getCargos2());
        }
        if (before.getAbonos2() != after.getAbonos2()) {
            temp += "abonos2 = ?, ";
            lista.add(after.getAbonos2());
        }
        if (before.getCargos3() != after.getCargos3()) {
            temp += "cargos3 = ?, ";
            lista.add(after.getCargos3());
        }
        if (before.getAbonos3() != after.getAbonos3()) {
            temp += "abonos3 = ?, ";
            lista.add(after.getAbonos3());
        }
        if (before.getCargos4() != after.getCargos4()) {
            temp += "cargos4 = ?, ";
            lista.add(after.getCargos4());
        }
        if (before.getAbonos4() != after.getAbonos4()) {
            temp += "abonos4 = ?, ";
            lista.add(after.getAbonos4());
        }
        if (before.getCargos5() != after.getCargos5()) {
            temp += "cargos5 = ?, ";
            lista.add(after.getCargos5());
        }
        if (before.getAbonos5() != after.getAbonos5()) {
            temp += "abonos5 = ?, ";
            lista.add(after.getAbonos5());
        }
        if (before.getCargos6() != after.getCargos6()) {
            temp += "cargos6 = ?, ";
            lista.add(after.getCargos6());
        }
        if (before.getAbonos6() != after.getAbonos6()) {
            temp += "abonos6 = ?, ";
            lista.add(after.getAbonos6());
        }
        if (before.getCargos7() != after.getCargos7()) {
            temp += "cargos7 = ?, ";
            lista.add(after.getCargos7());
        }
        if (before.getAbonos7() != after.getAbonos7()) {
            temp += "abonos7 = ?, ";
            lista.add(after.getAbonos7());
        }
        if (before.getCargos8() != after.getCargos8()) {
            temp += "cargos8 = ?, ";
            lista.add(after.getCargos8());
        }
        if (before.getAbonos8() != after.getAbonos8()) {
            temp += "abonos8 = ?, ";
            lista.add(after.getAbonos8());
        }
        if (before.getCargos9() != after.getCargos9()) {
            temp += "cargos9 = ?, ";
            lista.add(after.getCargos9());
        }
        if (before.getAbonos9() != after.getAbonos9()) {
            temp += "abonos9 = ?, ";
            lista.add(after.getAbonos9());
        }
        if (before.getCargos10() != after.getCargos10()) {
            temp += "cargos10 = ?, ";
            lista.add(after.getCargos10());
        }
        if (before.getAbonos10() != after.getAbonos10()) {
            temp += "abonos10 = ?, ";
            lista.add(after.getAbonos10());
        }
        if (before.getCargos11() != after.getCargos11()) {
            temp += "cargos11 = ?, ";
            lista.add(after.getCargos11());
        }
        if (before.getAbonos11() != after.getAbonos11()) {
            temp += "abonos11 = ?, ";
            lista.add(after.getAbonos11());
        }
        if (before.getCargos12() != after.getCargos12()) {
            temp += "cargos12 = ?, ";
            lista.add(after.getCargos12());
        }
        if (before.getAbonos12() != after.getAbonos12()) {
            temp += "abonos12 = ?, ";
            lista.add(after.getAbonos12());
        }
        if (before.getCargos13() != after.getCargos13()) {
            temp += "cargos13 = ?, ";
            lista.add(after.getCargos13());
        }
        if (before.getAbonos13() != after.getAbonos13()) {
            temp += "abonos13 = ?, ";
            lista.add(after.getAbonos13());
        }
        // Budget fields follow, then preanual, matching the column order used elsewhere.
        if (before.getPresupuesto1() != after.getPresupuesto1()) {
            temp += "presupuesto1 = ?, ";
            lista.add(after.getPresupuesto1());
        }
        if (before.getPresupuesto2() != after.getPresupuesto2()) {
            temp += "presupuesto2 = ?, ";
            lista.add(after.getPresupuesto2());
        }
        if (before.getPresupuesto3() != after.getPresupuesto3()) {
            temp += "presupuesto3 = ?, ";
            lista.add(after.getPresupuesto3());
        }
        if (before.getPresupuesto4() != after.getPresupuesto4()) {
            temp += "presupuesto4 = ?, ";
            lista.add(after.getPresupuesto4());
        }
        if (before.getPresupuesto5() != after.getPresupuesto5()) {
            temp += "presupuesto5 = ?, ";
            lista.add(after.getPresupuesto5());
        }
        if (before.getPresupuesto6() != after.getPresupuesto6()) {
            temp += "presupuesto6 = ?, ";
            lista.add(after.getPresupuesto6());
        }
        if (before.getPresupuesto7() != after.getPresupuesto7()) {
            temp += "presupuesto7 = ?, ";
            lista.add(after.getPresupuesto7());
        }
        if (before.getPresupuesto8() != after.getPresupuesto8()) {
            temp += "presupuesto8 = ?, ";
            lista.add(after.getPresupuesto8());
        }
        if (before.getPresupuesto9() != after.getPresupuesto9()) {
            temp += "presupuesto9 = ?, ";
            lista.add(after.getPresupuesto9());
        }
        if (before.getPresupuesto10() != after.getPresupuesto10()) {
            temp += "presupuesto10 = ?, ";
            lista.add(after.getPresupuesto10());
        }
        if (before.getPresupuesto11() != after.getPresupuesto11()) {
            temp += "presupuesto11 = ?, ";
            lista.add(after.getPresupuesto11());
        }
        if (before.getPresupuesto12() != after.getPresupuesto12()) {
            temp += "presupuesto12 = ?, ";
            lista.add(after.getPresupuesto12());
        }
        if (before.getPresupuesto13() != after.getPresupuesto13()) {
            temp += "presupuesto13 = ?, ";
            lista.add(after.getPresupuesto13());
        }
        if (before.getPreanual() != after.getPreanual()) {
            temp += "preanual = ?, ";
            lista.add(after.getPreanual());
        }
        // Comparing with the untouched prefix detects whether any field was listed.
        if (!temp.equals("UPDATE contacastor.catcuentas" + tabla + " SET ")) {
            // Drops the trailing ", " left by the last listed field; if only cargos3 changed from
            // 10.0 to 12.5 the result is "... SET cargos3 = ? WHERE idcuenta = ?" with values
            // [12.5, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ?";
            // The id is appended last so it lines up with the WHERE marker when the values are
            // rendered.
            lista.add(after.getIdcuenta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differences give "", which edit then stores as lastQuery.
            return "";
        }
    }
}
