/*
 * Maps rows of talones.multireporte to Multireporte objects and back over JDBC, keyed by
 * cla_talon. Each public method obtains its own connection from persistencia for the injected
 * server name, runs one prepared statement, and closes the statement, result set and connection in
 * finally. SQLException is logged and turned into -1 or null instead of being thrown. lastQuery is
 * per-instance state that holds the text of the most recent statement, with its values inlined,
 * for logs and callers. edit chains find and getShortUpdate so that lastQuery names only the
 * changed columns. getMapFromRS walks a Join iterator across other DAOs to build one ModelMap per
 * joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Multireporte;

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
 * Implements the GenericDao contract for Multireporte. getMapFromRS here obtains other GenericDao
 * instances from the injector and calls the same method on them, so one join chain can span DAOs
 * of different tables.
 */
public class MultireporteDao implements GenericDao<Multireporte> {

    /**
     * Source of connections; each database method calls connect(server) once and closes the
     * returned connection in its finally block before returning.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to every persistencia.connect call; its value comes from the injection
     * binding named in the constructor annotation.
     */
    protected String server;
    /**
     * Text of the latest statement with its parameters filled in. Most methods clear it on entry,
     * so if a call fails before the text is built, it is logged as empty rather than showing the
     * previous call's statement; getCurrentDate neither clears nor sets it.
     */
    protected String lastQuery = "";
    /**
     * Base of getCount(cb). It has no WHERE, because getCount appends the criteria text and adds '
     * WHERE ' only when the builder carries bound values.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM talones.multireporte";
    /**
     * Shared base of findBy(cb) and findAll, extended with criteria the same way as GET_COUNT.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM talones.multireporte";
    /**
     * Lookup by the cla_talon key. find uses it, and edit uses it through find to load the stored
     * row before updating.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM talones.multireporte WHERE cla_talon = ? ";
    /**
     * No column list is given, so the 51 placeholders bind by the table's column order. The setter
     * sequence in create must follow that order exactly, and a new table column needs both a
     * placeholder here and a setter at the matching position.
     */
    private static final String INSERT =
            "INSERT INTO talones.multireporte VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by key only; no other field of the passed object is read.
     */
    private static final String DELETE =
            "DELETE FROM talones.multireporte WHERE cla_talon = ? ";
    /**
     * Sets the 50 non-key columns in the order edit binds them; the key goes to the WHERE
     * placeholder as the 51st and last parameter.
     */
    private static final String UPDATE =
            "UPDATE talones.multireporte SET "
            + "idoficina = ?, tipopago = ?, fechatalon = ?, horatalon = ?, idremitente = ?, cdorigen = ?, iddestinatario = ?, cddestino = ?, importe = ?, guiainicial = ?, fechaguiainicial = ?, nodep = ?, fechadeposito = ?, incidencia_co = ?, fechaentrega = ?, fechaevidenciascan = ?, no_nota = ?, fecha_notae = ?, notarecibidaporsucursal = ?, fecha_notar = ?, no_rel = ?, no_rel_fecha = ?, fecharecibio = ?, fechapago = ?, fecha_pagocompromiso = ?, contador_no_rel = ?, no_relinicial = ?, fecharecibioinicial = ?, fechapagoinicial = ?, fecha_pagocompromisoinicial = ?, conentregavalores = ?, fechaentregavalores = ?, ocurre = ?, fechaocurre = ?, tp_dc = ?, fecharecuperaciondestino = ?, evidencias_talon = ?, evidencias_recibidas = ?, idzonainfluorig = ?, idoficinaorig = ?, idzonainfluedes = ?, idoficinades = ?, completo = ?, idofirte = ?, idofidest = ?, fechaprobable_guiainicial = ?, fechaprobable_destino = ?, fechaprobable_dep = ?, fechaprobable_nc = ?, fechaprobable_entrega = ? "
            + "WHERE cla_talon = ?";

    @Inject
    public MultireporteDao(final Persistencia persistencia,
            @Named("Server23") final String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last call on this instance stored. It is empty when that call cleared
     * it and failed before building the text, or when edit found no column that differs from the
     * stored row.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //CRUD
    @Override
    public long create(Multireporte o) {
        // Cleared first, so that if the prepare fails, the log does not show the statement of an
        // earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken outside try but is still closed by the finally block, together
        // with the statement.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1, and i advances after each bind, so only the order
            // of the setter calls decides which column each value lands in.
            int i = 1;
            // The key is the first parameter here, unlike UPDATE, where it is last.
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTipopago());
            // java.util.Date fields are converted through their epoch milliseconds into the JDBC
            // type of the column. A null field is bound as SQL null instead of being dereferenced.
            pp.setDate(i++, o.getFechatalon() != null ? new java.sql.Date(o.getFechatalon().getTime()) : null);
            // horatalon keeps only the time of day through java.sql.Time, and fechatalon above
            // goes through java.sql.Date; every other date field is bound as a Timestamp.
            pp.setTime(i++, o.getHoratalon() != null ? new java.sql.Time(o.getHoratalon().getTime()) : null);
            pp.setInt(i++, o.getIdremitente());
            pp.setInt(i++, o.getCdorigen());
            pp.setInt(i++, o.getIddestinatario());
            pp.setInt(i++, o.getCddestino());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getGuiainicial());
            pp.setTimestamp(i++, o.getFechaguiainicial() != null ? new java.sql.Timestamp(o.getFechaguiainicial().getTime()) : null);
            pp.setString(i++, o.getNodep());
            pp.setTimestamp(i++, o.getFechadeposito() != null ? new java.sql.Timestamp(o.getFechadeposito().getTime()) : null);
            pp.setInt(i++, o.getIncidencia_co());
            pp.setTimestamp(i++, o.getFechaentrega() != null ? new java.sql.Timestamp(o.getFechaentrega().getTime()) : null);
            pp.setTimestamp(i++, o.getFechaevidenciascan() != null ? new java.sql.Timestamp(o.getFechaevidenciascan().getTime()) : null);
            pp.setString(i++, o.getNo_nota());
            pp.setTimestamp(i++, o.getFecha_notae() != null ? new java.sql.Timestamp(o.getFecha_notae().getTime()) : null);
            pp.setInt(i++, o.getNotarecibidaporsucursal());
            pp.setTimestamp(i++, o.getFecha_notar() != null ? new java.sql.Timestamp(o.getFecha_notar().getTime()) : null);
            // no_rel is bound as long, matching the getLong read of the same column in
            // getEntityFromRS; no_relinicial below follows the same rule.
            pp.setLong(i++, o.getNo_rel());
            pp.setTimestamp(i++, o.getNo_rel_fecha() != null ? new java.sql.Timestamp(o.getNo_rel_fecha().getTime()) : null);
            pp.setTimestamp(i++, o.getFecharecibio() != null ? new java.sql.Timestamp(o.getFecharecibio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechapago() != null ? new java.sql.Timestamp(o.getFechapago().getTime()) : null);
            pp.setTimestamp(i++, o.getFecha_pagocompromiso() != null ? new java.sql.Timestamp(o.getFecha_pagocompromiso().getTime()) : null);
            pp.setInt(i++, o.getContador_no_rel());
            pp.setLong(i++, o.getNo_relinicial());
            pp.setTimestamp(i++, o.getFecharecibioinicial() != null ? new java.sql.Timestamp(o.getFecharecibioinicial().getTime()) : null);
            pp.setTimestamp(i++, o.getFechapagoinicial() != null ? new java.sql.Timestamp(o.getFechapagoinicial().getTime()) : null);
            pp.setTimestamp(i++, o.getFecha_pagocompromisoinicial() != null ? new java.sql.Timestamp(o.getFecha_pagocompromisoinicial().getTime()) : null);
            pp.setInt(i++, o.getConentregavalores());
            pp.setTimestamp(i++, o.getFechaentregavalores() != null ? new java.sql.Timestamp(o.getFechaentregavalores().getTime()) : null);
            pp.setInt(i++, o.getOcurre());
            pp.setTimestamp(i++, o.getFechaocurre() != null ? new java.sql.Timestamp(o.getFechaocurre().getTime()) : null);
            pp.setInt(i++, o.getTp_dc());
            pp.setTimestamp(i++, o.getFecharecuperaciondestino() != null ? new java.sql.Timestamp(o.getFecharecuperaciondestino().getTime()) : null);
            pp.setInt(i++, o.getEvidencias_talon());
            pp.setInt(i++, o.getEvidencias_recibidas());
            pp.setInt(i++, o.getIdzonainfluorig());
            pp.setString(i++, o.getIdoficinaorig());
            pp.setInt(i++, o.getIdzonainfluedes());
            pp.setString(i++, o.getIdoficinades());
            pp.setInt(i++, o.getCompleto());
            pp.setString(i++, o.getIdofirte());
            pp.setString(i++, o.getIdofidest());
            // The five fechaprobable values close the list as the last five of the 51
            // placeholders.
            pp.setTimestamp(i++, o.getFechaprobable_guiainicial() != null ? new java.sql.Timestamp(o.getFechaprobable_guiainicial().getTime()) : null);
            pp.setTimestamp(i++, o.getFechaprobable_destino() != null ? new java.sql.Timestamp(o.getFechaprobable_destino().getTime()) : null);
            pp.setTimestamp(i++, o.getFechaprobable_dep() != null ? new java.sql.Timestamp(o.getFechaprobable_dep().getTime()) : null);
            pp.setTimestamp(i++, o.getFechaprobable_nc() != null ? new java.sql.Timestamp(o.getFechaprobable_nc().getTime()) : null);
            pp.setTimestamp(i++, o.getFechaprobable_entrega() != null ? new java.sql.Timestamp(o.getFechaprobable_entrega().getTime()) : null);

            // The text is built before executing, so that if executeUpdate throws, the catch block
            // logs the exact statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key. An insert of
            // this single VALUES tuple therefore returns 1 on success.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The failure is logged with lastQuery and the current stack instead of being
            // rethrown, and execution falls through to the -1 below.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, so -1 marks failure for callers.
        return -1;
    }

    /**
     * Updates every non-key column of the row whose cla_talon matches obj, but only if find sees
     * that row first. Afterwards, lastQuery describes just the columns that changed.
     */
    @Override
    public int edit(Multireporte obj) {
        lastQuery = "";
        // Loads the stored row first. find clears lastQuery again and uses its own connection,
        // which it closes before this method opens the update connection. With no row for this
        // key, nothing is executed and -1 is returned.
        Multireporte original = find(obj);
        if (original != null) {
            Multireporte o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding starts at idoficina because UPDATE sets every column except the key.
                // This order must match the SET list column by column.
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getTipopago());
                pp.setDate(i++, o.getFechatalon() != null ? new java.sql.Date(o.getFechatalon().getTime()) : null);
                pp.setTime(i++, o.getHoratalon() != null ? new java.sql.Time(o.getHoratalon().getTime()) : null);
                pp.setInt(i++, o.getIdremitente());
                pp.setInt(i++, o.getCdorigen());
                pp.setInt(i++, o.getIddestinatario());
                pp.setInt(i++, o.getCddestino());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getGuiainicial());
                pp.setTimestamp(i++, o.getFechaguiainicial() != null ? new java.sql.Timestamp(o.getFechaguiainicial().getTime()) : null);
                pp.setString(i++, o.getNodep());
                pp.setTimestamp(i++, o.getFechadeposito() != null ? new java.sql.Timestamp(o.getFechadeposito().getTime()) : null);
                pp.setInt(i++, o.getIncidencia_co());
                pp.setTimestamp(i++, o.getFechaentrega() != null ? new java.sql.Timestamp(o.getFechaentrega().getTime()) : null);
                pp.setTimestamp(i++, o.getFechaevidenciascan() != null ? new java.sql.Timestamp(o.getFechaevidenciascan().getTime()) : null);
                pp.setString(i++, o.getNo_nota());
                pp.setTimestamp(i++, o.getFecha_notae() != null ? new java.sql.Timestamp(o.getFecha_notae().getTime()) : null);
                pp.setInt(i++, o.getNotarecibidaporsucursal());
                pp.setTimestamp(i++, o.getFecha_notar() != null ? new java.sql.Timestamp(o.getFecha_notar().getTime()) : null);
                pp.setLong(i++, o.getNo_rel());
                pp.setTimestamp(i++, o.getNo_rel_fecha() != null ? new java.sql.Timestamp(o.getNo_rel_fecha().getTime()) : null);
                pp.setTimestamp(i++, o.getFecharecibio() != null ? new java.sql.Timestamp(o.getFecharecibio().getTime()) : null);
                pp.setTimestamp(i++, o.getFechapago() != null ? new java.sql.Timestamp(o.getFechapago().getTime()) : null);
                pp.setTimestamp(i++, o.getFecha_pagocompromiso() != null ? new java.sql.Timestamp(o.getFecha_pagocompromiso().getTime()) : null);
                pp.setInt(i++, o.getContador_no_rel());
                pp.setLong(i++, o.getNo_relinicial());
                pp.setTimestamp(i++, o.getFecharecibioinicial() != null ? new java.sql.Timestamp(o.getFecharecibioinicial().getTime()) : null);
                pp.setTimestamp(i++, o.getFechapagoinicial() != null ? new java.sql.Timestamp(o.getFechapagoinicial().getTime()) : null);
                pp.setTimestamp(i++, o.getFecha_pagocompromisoinicial() != null ? new java.sql.Timestamp(o.getFecha_pagocompromisoinicial().getTime()) : null);
                pp.setInt(i++, o.getConentregavalores());
                pp.setTimestamp(i++, o.getFechaentregavalores() != null ? new java.sql.Timestamp(o.getFechaentregavalores().getTime()) : null);
                pp.setInt(i++, o.getOcurre());
                pp.setTimestamp(i++, o.getFechaocurre() != null ? new java.sql.Timestamp(o.getFechaocurre().getTime()) : null);
                pp.setInt(i++, o.getTp_dc());
                pp.setTimestamp(i++, o.getFecharecuperaciondestino() != null ? new java.sql.Timestamp(o.getFecharecuperaciondestino().getTime()) : null);
                pp.setInt(i++, o.getEvidencias_talon());
                pp.setInt(i++, o.getEvidencias_recibidas());
                pp.setInt(i++, o.getIdzonainfluorig());
                pp.setString(i++, o.getIdoficinaorig());
                pp.setInt(i++, o.getIdzonainfluedes());
                pp.setString(i++, o.getIdoficinades());
                pp.setInt(i++, o.getCompleto());
                pp.setString(i++, o.getIdofirte());
                pp.setString(i++, o.getIdofidest());
                pp.setTimestamp(i++, o.getFechaprobable_guiainicial() != null ? new java.sql.Timestamp(o.getFechaprobable_guiainicial().getTime()) : null);
                pp.setTimestamp(i++, o.getFechaprobable_destino() != null ? new java.sql.Timestamp(o.getFechaprobable_destino().getTime()) : null);
                pp.setTimestamp(i++, o.getFechaprobable_dep() != null ? new java.sql.Timestamp(o.getFechaprobable_dep().getTime()) : null);
                pp.setTimestamp(i++, o.getFechaprobable_nc() != null ? new java.sql.Timestamp(o.getFechaprobable_nc().getTime()) : null);
                pp.setTimestamp(i++, o.getFechaprobable_entrega() != null ? new java.sql.Timestamp(o.getFechaprobable_entrega().getTime()) : null);
                //Keys
                pp.setString(i++, o.getCla_talon());

                // The full statement text is kept until the update succeeds, so a failing execute
                // logs every bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Row count of the update; it is 0 if the row disappeared between the find above
                // and this statement.
                int key = ps.executeUpdate();

                // On a non-negative row count, lastQuery is replaced by the shorter statement
                // listing only the columns that differ from the loaded row, or by an empty string
                // if none differ. Example: if only tipopago changed from 1 to 2, the text sets
                // tipopago to 2 and keeps the cla_talon condition.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the row count from executeUpdate, not the text that was stored.
                return key;
            } catch (SQLException ex) {
                // This catch also receives the SQLException declared by getShortUpdate.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // The same -1 covers both a missing row and a caught SQLException, so the return value
        // alone cannot tell them apart.
        return -1;
    }

    /**
     * Deletes by o's cla_talon and returns the number of deleted rows, 0 if no row matched, or -1
     * after a logged SQLException.
     */
    @Override
    public int remove(Multireporte o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is read. A null cla_talon binds SQL null, and under SQL equality that
            // matches no row, so 0 rows are deleted.
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up by o.getCla_talon() only. The parameter is reassigned to a fresh object built from
     * the row, and no setter is called on the caller's instance.
     */
    @Override
    public Multireporte find(Multireporte o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null. If several rows shared the key, only the first one would
            // be read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null here follows a logged SQLException, the same value as the no-row case above.
        return null;
    }

    /**
     * Runs the SQL text produced by jb, optionally restricted by cb, and turns each row into a
     * ModelMap that holds one model per join alias, built by getMapFromRS.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run. An empty list is returned before
        // any connection is opened, and lastQuery keeps the value from the previous call.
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
            // There are three SQL shapes: the join text alone; the join text plus ' WHERE ' plus
            // the criteria when the builder has values to bind; or the join text with the criteria
            // appended directly when it has none. In that last case, any separator must be part of
            // the criteria text itself.
            if (cb == null) {//if criteria builder is null
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//if criteria builder has ? for prepared statement
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values bind in list order from index 1, so they must appear in the same order as the
            // ? marks in getPreparedCriteria.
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
            // Each row starts a fresh walk of the joins. A new iterator is taken per row and the
            // index restarts at 1, because getMapFromRS consumes the iterator as it recurses into
            // the joined DAOs.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // This class's getMapFromRS returns null only when rs or the iterator is null;
                // such a result is skipped rather than stored.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // The catch takes Exception, not just SQLException, because getMapFromRS can also
            // throw the reflection exceptions it declares and a RuntimeException for a Join
            // without a DAO class. All of them are logged and end in the null below.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null means failure here. It is distinct from the empty list returned for a null
        // JoinBuilder or for a query with no rows.
        return null;
    }

    /**
     * Same SQL assembly as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS using plain column names.
     */
    @Override
    public List<Multireporte> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Multireporte o = null;
        List<Multireporte> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null builder selects the whole table; findAll relies on this path.
            if (cb == null) {//if criteria builder is null
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // ' WHERE ' is inserted only when there are values to bind. With an empty or null
                // value list, the criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//if criteria builder has ? for prepared statement
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Same binding rule as in the join variant: list order must match the order of
                    // the ? marks.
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
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // Returns an empty list when no row matches; null is returned only after a logged
            // SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Multireporte> findAll() {
        // Delegates with a null builder, so FIND_BY_BASE runs without a WHERE clause and every row
        // of the table is returned.
        return findBy(null);
    }

    //Get Count
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Runs whatever counting query the caller passes, extended by cb the same way findBy does,
        // and returns the integer in the first column of the first row. With no builder, the query
        // runs verbatim.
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
            // If the query returns no row, the count stays 0, while an error returns -1. This lets
            // callers tell an empty result from a failure.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts the rows of talones.multireporte that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Whole-table count through the null-builder path of getCount(cb).
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    //Get database current datetime
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for CURRENT_TIMESTAMP instead of using the JVM clock, so the value
        // follows the database server's time. Returns null when no row comes back or after a
        // logged error.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The java.sql.Timestamp is returned as its java.util.Date supertype; the object
            // itself still carries the fractional seconds.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    //Other Methods
    @Override
    public Multireporte getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unqualified column names, so the result set must expose every
        // column of talones.multireporte under these labels. It does not advance the cursor, so
        // callers must call next first. A null result set yields null.
        Multireporte o = null;
        if (rs != null) {
            o = new Multireporte();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            // JDBC getInt, getLong and getDouble return 0 for SQL NULL, so nullable numeric
            // columns come back as 0, while string and date columns keep null.
            o.setTipopago(rs.getInt("tipopago"));
            // fechatalon is read with getDate and horatalon with getTime, mirroring the types that
            // create and edit bind; the other date columns use getTimestamp.
            o.setFechatalon(rs.getDate("fechatalon"));
            o.setHoratalon(rs.getTime("horatalon"));
            o.setIdremitente(rs.getInt("idremitente"));
            o.setCdorigen(rs.getInt("cdorigen"));
            o.setIddestinatario(rs.getInt("iddestinatario"));
            o.setCddestino(rs.getInt("cddestino"));
            o.setImporte(rs.getDouble("importe"));
            o.setGuiainicial(rs.getString("guiainicial"));
            o.setFechaguiainicial(rs.getTimestamp("fechaguiainicial"));
            o.setNodep(rs.getString("nodep"));
            o.setFechadeposito(rs.getTimestamp("fechadeposito"));
            o.setIncidencia_co(rs.getInt("incidencia_co"));
            o.setFechaentrega(rs.getTimestamp("fechaentrega"));
            o.setFechaevidenciascan(rs.getTimestamp("fechaevidenciascan"));
            o.setNo_nota(rs.getString("no_nota"));
            o.setFecha_notae(rs.getTimestamp("fecha_notae"));
            o.setNotarecibidaporsucursal(rs.getInt("notarecibidaporsucursal"));
            o.setFecha_notar(rs.getTimestamp("fecha_notar"));
            o.setNo_rel(rs.getLong("no_rel"));
            o.setNo_rel_fecha(rs.getTimestamp("no_rel_fecha"));
            o.setFecharecibio(rs.getTimestamp("fecharecibio"));
            o.setFechapago(rs.getTimestamp("fechapago"));
            o.setFecha_pagocompromiso(rs.getTimestamp("fecha_pagocompromiso"));
            o.setContador_no_rel(rs.getInt("contador_no_rel"));
            o.setNo_relinicial(rs.getLong("no_relinicial"));
            o.setFecharecibioinicial(rs.getTimestamp("fecharecibioinicial"));
            o.setFechapagoinicial(rs.getTimestamp("fechapagoinicial"));
            o.setFecha_pagocompromisoinicial(rs.getTimestamp("fecha_pagocompromisoinicial"));
            o.setConentregavalores(rs.getInt("conentregavalores"));
            o.setFechaentregavalores(rs.getTimestamp("fechaentregavalores"));
            o.setOcurre(rs.getInt("ocurre"));
            o.setFechaocurre(rs.getTimestamp("fechaocurre"));
            o.setTp_dc(rs.getInt("tp_dc"));
            o.setFecharecuperaciondestino(rs.getTimestamp("fecharecuperaciondestino"));
            o.setEvidencias_talon(rs.getInt("evidencias_talon"));
            o.setEvidencias_recibidas(rs.getInt("evidencias_recibidas"));
            o.setIdzonainfluorig(rs.getInt("idzonainfluorig"));
            o.setIdoficinaorig(rs.getString("idoficinaorig"));
            o.setIdzonainfluedes(rs.getInt("idzonainfluedes"));
            o.setIdoficinades(rs.getString("idoficinades"));
            o.setCompleto(rs.getInt("completo"));
            o.setIdofirte(rs.getString("idofirte"));
            o.setIdofidest(rs.getString("idofidest"));
            o.setFechaprobable_guiainicial(rs.getTimestamp("fechaprobable_guiainicial"));
            o.setFechaprobable_destino(rs.getTimestamp("fechaprobable_destino"));
            o.setFechaprobable_dep(rs.getTimestamp("fechaprobable_dep"));
            o.setFechaprobable_nc(rs.getTimestamp("fechaprobable_nc"));
            o.setFechaprobable_entrega(rs.getTimestamp("fechaprobable_entrega"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row using alias-qualified labels. It then hands
     * the same row, the advanced column index and the same Join iterator to the DAO of the next
     * join, so each DAO in the chain consumes one Join. The last level creates the ModelMap, and
     * each level adds its own model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Multireporte o = null;
        // A null rs or a null iterator yields null, which findBy treats as a row to skip.
        if (rs != null && join != null) {
            String alias = null;
            // At the head of a chain, actual is null and the first Join is taken from the
            // iterator. Deeper calls receive the Join their caller already took, so no Join is
            // read twice.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Multireporte();
            // Labels take the form alias.column; with alias m, for example, the first read is
            // m.cla_talon. These lookups succeed only if the result set exposes labels in that
            // form.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the columns consumed. The reads use labels, not index, but after all 51
            // columns the value passed on is the starting index plus 51, so 1 becomes 52 for the
            // next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++;
            o.setFechatalon(rs.getDate(alias + ".fechatalon"));
            index++;
            o.setHoratalon(rs.getTime(alias + ".horatalon"));
            index++;
            o.setIdremitente(rs.getInt(alias + ".idremitente"));
            index++;
            o.setCdorigen(rs.getInt(alias + ".cdorigen"));
            index++;
            o.setIddestinatario(rs.getInt(alias + ".iddestinatario"));
            index++;
            o.setCddestino(rs.getInt(alias + ".cddestino"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setGuiainicial(rs.getString(alias + ".guiainicial"));
            index++;
            o.setFechaguiainicial(rs.getTimestamp(alias + ".fechaguiainicial"));
            index++;
            o.setNodep(rs.getString(alias + ".nodep"));
            index++;
            o.setFechadeposito(rs.getTimestamp(alias + ".fechadeposito"));
            index++;
            o.setIncidencia_co(rs.getInt(alias + ".incidencia_co"));
            index++;
            o.setFechaentrega(rs.getTimestamp(alias + ".fechaentrega"));
            index++;
            o.setFechaevidenciascan(rs.getTimestamp(alias + ".fechaevidenciascan"));
            index++;
            o.setNo_nota(rs.getString(alias + ".no_nota"));
            index++;
            o.setFecha_notae(rs.getTimestamp(alias + ".fecha_notae"));
            index++;
            o.setNotarecibidaporsucursal(rs.getInt(alias + ".notarecibidaporsucursal"));
            index++;
            o.setFecha_notar(rs.getTimestamp(alias + ".fecha_notar"));
            index++;
            o.setNo_rel(rs.getLong(alias + ".no_rel"));
            index++;
            o.setNo_rel_fecha(rs.getTimestamp(alias + ".no_rel_fecha"));
            index++;
            o.setFecharecibio(rs.getTimestamp(alias + ".fecharecibio"));
            index++;
            o.setFechapago(rs.getTimestamp(alias + ".fechapago"));
            index++;
            o.setFecha_pagocompromiso(rs.getTimestamp(alias + ".fecha_pagocompromiso"));
            index++;
            o.setContador_no_rel(rs.getInt(alias + ".contador_no_rel"));
            index++;
            o.setNo_relinicial(rs.getLong(alias + ".no_relinicial"));
            index++;
            o.setFecharecibioinicial(rs.getTimestamp(alias + ".fecharecibioinicial"));
            index++;
            o.setFechapagoinicial(rs.getTimestamp(alias + ".fechapagoinicial"));
            index++;
            o.setFecha_pagocompromisoinicial(rs.getTimestamp(alias + ".fecha_pagocompromisoinicial"));
            index++;
            o.setConentregavalores(rs.getInt(alias + ".conentregavalores"));
            index++;
            o.setFechaentregavalores(rs.getTimestamp(alias + ".fechaentregavalores"));
            index++;
            o.setOcurre(rs.getInt(alias + ".ocurre"));
            index++;
            o.setFechaocurre(rs.getTimestamp(alias + ".fechaocurre"));
            index++;
            o.setTp_dc(rs.getInt(alias + ".tp_dc"));
            index++;
            o.setFecharecuperaciondestino(rs.getTimestamp(alias + ".fecharecuperaciondestino"));
            index++;
            o.setEvidencias_talon(rs.getInt(alias + ".evidencias_talon"));
            index++;
            o.setEvidencias_recibidas(rs.getInt(alias + ".evidencias_recibidas"));
            index++;
            o.setIdzonainfluorig(rs.getInt(alias + ".idzonainfluorig"));
            index++;
            o.setIdoficinaorig(rs.getString(alias + ".idoficinaorig"));
            index++;
            o.setIdzonainfluedes(rs.getInt(alias + ".idzonainfluedes"));
            index++;
            o.setIdoficinades(rs.getString(alias + ".idoficinades"));
            index++;
            o.setCompleto(rs.getInt(alias + ".completo"));
            index++;
            o.setIdofirte(rs.getString(alias + ".idofirte"));
            index++;
            o.setIdofidest(rs.getString(alias + ".idofidest"));
            index++;
            o.setFechaprobable_guiainicial(rs.getTimestamp(alias + ".fechaprobable_guiainicial"));
            index++;
            o.setFechaprobable_destino(rs.getTimestamp(alias + ".fechaprobable_destino"));
            index++;
            o.setFechaprobable_dep(rs.getTimestamp(alias + ".fechaprobable_dep"));
            index++;
            o.setFechaprobable_nc(rs.getTimestamp(alias + ".fechaprobable_nc"));
            index++;
            o.setFechaprobable_entrega(rs.getTimestamp(alias + ".fechaprobable_entrega"));
            index++;

            // Another Join means another table in the same row. Its DAO class is resolved through
            // the injector, and the chain continues from the current index with the same iterator.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the whole mapping with a RuntimeException,
                // which findBy logs and turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // A raw GenericDao is used because each Join can name a DAO for a different entity
                // type.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the map starts out empty, backed by a new HashMap.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the last join's model is
            // stored first and this table's model after it.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the values just written and renders an UPDATE naming only the
     * columns that differ, with values inlined by DBUtils. In this class, the result is only
     * stored in lastQuery. Returns an empty string when no column differs.
     */
    private String getShortUpdate(Multireporte before, Multireporte after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.multireporte SET ";
        // cla_talon normally compares equal, because before was loaded by after's key. String
        // columns are compared with equals on before's value.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Primitive columns compare with !=. Each differing column appends 'col = ?, ' and adds
        // its new value, keeping the text and the value list in the same order.
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        // Nullable dates use a two-step test. A non-null old value is compared with equals;
        // otherwise, if the references differ, one side is null and the column counts as changed.
        // Old null with a new value writes the new value, and both null is skipped. Old set with
        // new null passes the first test, because equals(null) is false, and writes null.
        if ((before.getFechatalon() != null) && (!before.getFechatalon().equals(after.getFechatalon()))) {
            temp += "fechatalon = ?, ";
            lista.add(after.getFechatalon());
        } else if (before.getFechatalon() != after.getFechatalon()) {
            if ((before.getFechatalon() == null) || (after.getFechatalon() == null)) {
                temp += "fechatalon = ?, ";
                lista.add(after.getFechatalon());
            }
        }
        if ((before.getHoratalon() != null) && (!before.getHoratalon().equals(after.getHoratalon()))) {
            temp += "horatalon = ?, ";
            lista.add(after.getHoratalon());
        } else if (before.getHoratalon() != after.getHoratalon()) {
            if ((before.getHoratalon() == null) || (after.getHoratalon() == null)) {
                temp += "horatalon = ?, ";
                lista.add(after.getHoratalon());
            }
        }
        if (before.getIdremitente() != after.getIdremitente()) {
            temp += "idremitente = ?, ";
            lista.add(after.getIdremitente());
        }
        if (before.getCdorigen() != after.getCdorigen()) {
            temp += "cdorigen = ?, ";
            lista.add(after.getCdorigen());
        }
        if (before.getIddestinatario() != after.getIddestinatario()) {
            temp += "iddestinatario = ?, ";
            lista.add(after.getIddestinatario());
        }
        if (before.getCddestino() != after.getCddestino()) {
            temp += "cddestino = ?, ";
            lista.add(after.getCddestino());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // guiainicial, nodep, no_nota and the office id strings below follow the same equals rule
        // as idoficina.
        if (!before.getGuiainicial().equals(after.getGuiainicial())) {
            temp += "guiainicial = ?, ";
            lista.add(after.getGuiainicial());
        }
        if ((before.getFechaguiainicial() != null) && (!before.getFechaguiainicial().equals(after.getFechaguiainicial()))) {
            temp += "fechaguiainicial = ?, ";
            lista.add(after.getFechaguiainicial());
        } else if (before.getFechaguiainicial() != after.getFechaguiainicial()) {
            if ((before.getFechaguiainicial() == null) || (after.getFechaguiainicial() == null)) {
                temp += "fechaguiainicial = ?, ";
                lista.add(after.getFechaguiainicial());
            }
        }
        if (!before.getNodep().equals(after.getNodep())) {
            temp += "nodep = ?, ";
            lista.add(after.getNodep());
        }
        if ((before.getFechadeposito() != null) && (!before.getFechadeposito().equals(after.getFechadeposito()))) {
            temp += "fechadeposito = ?, ";
            lista.add(after.getFechadeposito());
        } else if (before.getFechadeposito() != after.getFechadeposito()) {
            if ((before.getFechadeposito() == null) || (after.getFechadeposito() == null)) {
                temp += "fechadeposito = ?, ";
                lista.add(after.getFechadeposito());
            }
        }
        if (before.getIncidencia_co() != after.getIncidencia_co()) {
            temp += "incidencia_co = ?, ";
            lista.add(after.getIncidencia_co());
        }
        if ((before.getFechaentrega() != null) && (!before.getFechaentrega().equals(after.getFechaentrega()))) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        } else if (before.getFechaentrega() != after.getFechaentrega()) {
            if ((before.getFechaentrega() == null) || (after.getFechaentrega() == null)) {
                temp += "fechaentrega = ?, ";
                lista.add(after.getFechaentrega());
            }
        }
        if ((before.getFechaevidenciascan() != null) && (!before.getFechaevidenciascan().equals(after.getFechaevidenciascan()))) {
            temp += "fechaevidenciascan = ?, ";
            lista.add(after.getFechaevidenciascan());
        } else if (before.getFechaevidenciascan() != after.getFechaevidenciascan()) {
            if ((before.getFechaevidenciascan() == null) || (after.getFechaevidenciascan() == null)) {
                temp += "fechaevidenciascan = ?, ";
                lista.add(after.getFechaevidenciascan());
            }
        }
        if (!before.getNo_nota().equals(after.getNo_nota())) {
            temp += "no_nota = ?, ";
            lista.add(after.getNo_nota());
        }
        if ((before.getFecha_notae() != null) && (!before.getFecha_notae().equals(after.getFecha_notae()))) {
            temp += "fecha_notae = ?, ";
            lista.add(after.getFecha_notae());
        } else if (before.getFecha_notae() != after.getFecha_notae()) {
            if ((before.getFecha_notae() == null) || (after.getFecha_notae() == null)) {
                temp += "fecha_notae = ?, ";
                lista.add(after.getFecha_notae());
            }
        }
        if (before.getNotarecibidaporsucursal() != after.getNotarecibidaporsucursal()) {
            temp += "notarecibidaporsucursal = ?, ";
            lista.add(after.getNotarecibidaporsucursal());
        }
        if ((before.getFecha_notar() != null) && (!before.getFecha_notar().equals(after.getFecha_notar()))) {
            temp += "fecha_notar = ?, ";
            lista.add(after.getFecha_notar());
        } else if (before.getFecha_notar() != after.getFecha_notar()) {
            if ((before.getFecha_notar() == null) || (after.getFecha_notar() == null)) {
                temp += "fecha_notar = ?, ";
                lista.add(after.getFecha_notar());
            }
        }
        // no_rel and no_relinicial are longs compared with !=, like the int columns.
        if (before.getNo_rel() != after.getNo_rel()) {
            temp += "no_rel = ?, ";
            lista.add(after.getNo_rel());
        }
        if ((before.getNo_rel_fecha() != null) && (!before.getNo_rel_fecha().equals(after.getNo_rel_fecha()))) {
            temp += "no_rel_fecha = ?, ";
            lista.add(after.getNo_rel_fecha());
        } else if (before.getNo_rel_fecha() != after.getNo_rel_fecha()) {
            if ((before.getNo_rel_fecha() == null) || (after.getNo_rel_fecha() == null)) {
                temp += "no_rel_fecha = ?, ";
                lista.add(after.getNo_rel_fecha());
            }
        }
        if ((before.getFecharecibio() != null) && (!before.getFecharecibio().equals(after.getFecharecibio()))) {
            temp += "fecharecibio = ?, ";
            lista.add(after.getFecharecibio());
        } else if (before.getFecharecibio() != after.getFecharecibio()) {
            if ((before.getFecharecibio() == null) || (after.getFecharecibio() == null)) {
                temp += "fecharecibio = ?, ";
                lista.add(after.getFecharecibio());
            }
        }
        if ((before.getFechapago() != null) && (!before.getFechapago().equals(after.getFechapago()))) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        } else if (before.getFechapago() != after.getFechapago()) {
            if ((before.getFechapago() == null) || (after.getFechapago() == null)) {
                temp += "fechapago = ?, ";
                lista.add(after.getFechapago());
            }
        }
        if ((before.getFecha_pagocompromiso() != null) && (!before.getFecha_pagocompromiso().equals(after.getFecha_pagocompromiso()))) {
            temp += "fecha_pagocompromiso = ?, ";
            lista.add(after.getFecha_pagocompromiso());
        } else if (before.getFecha_pagocompromiso() != after.getFecha_pagocompromiso()) {
            if ((before.getFecha_pagocompromiso() == null) || (after.getFecha_pagocompromiso() == null)) {
                temp += "fecha_pagocompromiso = ?, ";
                lista.add(after.getFecha_pagocompromiso());
            }
        }
        if (before.getContador_no_rel() != after.getContador_no_rel()) {
            temp += "contador_no_rel = ?, ";
            lista.add(after.getContador_no_rel());
        }
        if (before.getNo_relinicial() != after.getNo_relinicial()) {
            temp += "no_relinicial = ?, ";
            lista.add(after.getNo_relinicial());
        }
        if ((before.getFecharecibioinicial() != null) && (!before.getFecharecibioinicial().equals(after.getFecharecibioinicial()))) {
            temp += "fecharecibioinicial = ?, ";
            lista.add(after.getFecharecibioinicial());
        } else if (before.getFecharecibioinicial() != after.getFecharecibioinicial()) {
            if ((before.getFecharecibioinicial() == null) || (after.getFecharecibioinicial() == null)) {
                temp += "fecharecibioinicial = ?, ";
                lista.add(after.getFecharecibioinicial());
            }
        }
        if ((before.getFechapagoinicial() != null) && (!before.getFechapagoinicial().equals(after.getFechapagoinicial()))) {
            temp += "fechapagoinicial = ?, ";
            lista.add(after.getFechapagoinicial());
        } else if (before.getFechapagoinicial() != after.getFechapagoinicial()) {
            if ((before.getFechapagoinicial() == null) || (after.getFechapagoinicial() == null)) {
                temp += "fechapagoinicial = ?, ";
                lista.add(after.getFechapagoinicial());
            }
        }
        if ((before.getFecha_pagocompromisoinicial() != null) && (!before.getFecha_pagocompromisoinicial().equals(after.getFecha_pagocompromisoinicial()))) {
            temp += "fecha_pagocompromisoinicial = ?, ";
            lista.add(after.getFecha_pagocompromisoinicial());
        } else if (before.getFecha_pagocompromisoinicial() != after.getFecha_pagocompromisoinicial()) {
            if ((before.getFecha_pagocompromisoinicial() == null) || (after.getFecha_pagocompromisoinicial() == null)) {
                temp += "fecha_pagocompromisoinicial = ?, ";
                lista.add(after.getFecha_pagocompromisoinicial());
            }
        }
        if (before.getConentregavalores() != after.getConentregavalores()) {
            temp += "conentregavalores = ?, ";
            lista.add(after.getConentregavalores());
        }
        if ((before.getFechaentregavalores() != null) && (!before.getFechaentregavalores().equals(after.getFechaentregavalores()))) {
            temp += "fechaentregavalores = ?, ";
            lista.add(after.getFechaentregavalores());
        } else if (before.getFechaentregavalores() != after.getFechaentregavalores()) {
            if ((before.getFechaentregavalores() == null) || (after.getFechaentregavalores() == null)) {
                temp += "fechaentregavalores = ?, ";
                lista.add(after.getFechaentregavalores());
            }
        }
        if (before.getOcurre() != after.getOcurre()) {
            temp += "ocurre = ?, ";
            lista.add(after.getOcurre());
        }
        if ((before.getFechaocurre() != null) && (!before.getFechaocurre().equals(after.getFechaocurre()))) {
            temp += "fechaocurre = ?, ";
            lista.add(after.getFechaocurre());
        } else if (before.getFechaocurre() != after.getFechaocurre()) {
            if ((before.getFechaocurre() == null) || (after.getFechaocurre() == null)) {
                temp += "fechaocurre = ?, ";
                lista.add(after.getFechaocurre());
            }
        }
        if (before.getTp_dc() != after.getTp_dc()) {
            temp += "tp_dc = ?, ";
            lista.add(after.getTp_dc());
        }
        if ((before.getFecharecuperaciondestino() != null) && (!before.getFecharecuperaciondestino().equals(after.getFecharecuperaciondestino()))) {
            temp += "fecharecuperaciondestino = ?, ";
            lista.add(after.getFecharecuperaciondestino());
        } else if (before.getFecharecuperaciondestino() != after.getFecharecuperaciondestino()) {
            if ((before.getFecharecuperaciondestino() == null) || (after.getFecharecuperaciondestino() == null)) {
                temp += "fecharecuperaciondestino = ?, ";
                lista.add(after.getFecharecuperaciondestino());
            }
        }
        if (before.getEvidencias_talon() != after.getEvidencias_talon()) {
            temp += "evidencias_talon = ?, ";
            lista.add(after.getEvidencias_talon());
        }
        if (before.getEvidencias_recibidas() != after.getEvidencias_recibidas()) {
            temp += "evidencias_recibidas = ?, ";
            lista.add(after.getEvidencias_recibidas());
        }
        if (before.getIdzonainfluorig() != after.getIdzonainfluorig()) {
            temp += "idzonainfluorig = ?, ";
            lista.add(after.getIdzonainfluorig());
        }
        if (!before.getIdoficinaorig().equals(after.getIdoficinaorig())) {
            temp += "idoficinaorig = ?, ";
            lista.add(after.getIdoficinaorig());
        }
        if (before.getIdzonainfluedes() != after.getIdzonainfluedes()) {
            temp += "idzonainfluedes = ?, ";
            lista.add(after.getIdzonainfluedes());
        }
        if (!before.getIdoficinades().equals(after.getIdoficinades())) {
            temp += "idoficinades = ?, ";
            lista.add(after.getIdoficinades());
        }
        if (before.getCompleto() != after.getCompleto()) {
            temp += "completo = ?, ";
            lista.add(after.getCompleto());
        }
        if (!before.getIdofirte().equals(after.getIdofirte())) {
            temp += "idofirte = ?, ";
            lista.add(after.getIdofirte());
        }
        if (!before.getIdofidest().equals(after.getIdofidest())) {
            temp += "idofidest = ?, ";
            lista.add(after.getIdofidest());
        }
        // The four fechaprobable columns that follow repeat the null-aware date test used for
        // fechatalon.
        if ((before.getFechaprobable_guiainicial() != null) && (!before.getFechaprobable_guiainicial().equals(after.getFechaprobable_guiainicial()))) {
            temp += "fechaprobable_guiainicial = ?, ";
            lista.add(after.getFechaprobable_guiainicial());
        } else if (before.getFechaprobable_guiainicial() != after.getFechaprobable_guiainicial()) {
            if ((before.getFechaprobable_guiainicial() == null) || (after.getFechaprobable_guiainicial() == null)) {
                temp += "fechaprobable_guiainicial = ?, ";
                lista.add(after.getFechaprobable_guiainicial());
            }
        }
        if ((before.getFechaprobable_destino() != null) && (!before.getFechaprobable_destino().equals(after.getFechaprobable_destino()))) {
            temp += "fechaprobable_destino = ?, ";
            lista.add(after.getFechaprobable_destino());
        } else if (before.getFechaprobable_destino() != after.getFechaprobable_destino()) {
            if ((before.getFechaprobable_destino() == null) || (after.getFechaprobable_destino() == null)) {
                temp += "fechaprobable_destino = ?, ";
                lista.add(after.getFechaprobable_destino());
            }
        }
        if ((before.getFechaprobable_dep() != null) && (!before.getFechaprobable_dep().equals(after.getFechaprobable_dep()))) {
            temp += "fechaprobable_dep = ?, ";
            lista.add(after.getFechaprobable_dep());
        } else if (before.getFechaprobable_dep() != after.getFechaprobable_dep()) {
            if ((before.getFechaprobable_dep() == null) || (after.getFechaprobable_dep() == null)) {
                temp += "fechaprobable_dep = ?, ";
                lista.add(after.getFechaprobable_dep());
            }
        }
        if ((before.getFechaprobable_nc() != null) && (!before.getFechaprobable_nc().equals(after.getFechaprobable_nc()))) {
            temp += "fechaprobable_nc = ?, ";
            lista.add(after.getFechaprobable_nc());
        } else if (before.getFechaprobable_nc() != after.getFechaprobable_nc()) {
            if ((before.getFechaprobable_nc() == null) || (after.getFechaprobable_nc() == null)) {
                temp += "fechaprobable_nc = ?, ";
                lista.add(after.getFechaprobable_nc());
            }
        }
        if ((before.getFechaprobable_entrega() != null) && (!before.getFechaprobable_entrega().equals(after.getFechaprobable_entrega()))) {
            temp += "fechaprobable_entrega = ?, ";
            lista.add(after.getFechaprobable_entrega());
        } else if (before.getFechaprobable_entrega() != after.getFechaprobable_entrega()) {
            if ((before.getFechaprobable_entrega() == null) || (after.getFechaprobable_entrega() == null)) {
                temp += "fechaprobable_entrega = ?, ";
                lista.add(after.getFechaprobable_entrega());
            }
        }

        // Every appended fragment ends in ', ', so when anything was added, the last two
        // characters are cut before the WHERE. If the prefix is unchanged, no column differs and
        // an empty string is returned.
        if (!temp.equals("UPDATE talones.multireporte SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The key value is added after all SET values, matching its placeholder at the end.
        // Example: if only fechapago changed, the text is 'UPDATE talones.multireporte SET
        // fechapago = ? WHERE cla_talon = ?' with the list [new fechapago, cla_talon].
        temp += " WHERE cla_talon = ?";
        lista.add(after.getCla_talon());
        // DBUtils fills the ? marks from the list in order to produce the text that edit stores in
        // lastQuery.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
