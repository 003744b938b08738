/*
 * Data access for the clientes.fichatecnicaoperativohistorico table: each public method opens its
 * own connection from the injected Persistencia for the configured server, runs one prepared
 * statement and closes the result set, statement and connection in finally. Rows become entities
 * through getEntityFromRS for plain selects, or through getMapFromRS for join queries, where each
 * Join's DAO reads its own aliased columns in turn. Every operation first resets lastQuery and
 * then stores a rendered copy of the SQL it runs, so callers can read it afterwards and the error
 * log can show it. Failures are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaoperativohistorico;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class FichatecnicaoperativohistoricoDao implements GenericDao<Fichatecnicaoperativohistorico> {

    /**
     * Gives a fresh Connection for each call; this class never keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * SQL text with its parameters filled in, kept for the most recent call on this instance. Each
     * call overwrites it, and edit can end up storing a shorter diff-only form or an empty string.
     */
    protected String lastQuery = "";

    @Inject
    public FichatecnicaoperativohistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Gives the SQL recorded by the last operation, or an empty string if that operation failed
     * before its statement was rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base text for getCount(cb); a filter from the CriteriaBuilder is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicaoperativohistorico";

    /**
     * Base select for findBy(cb) and findAll; criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicaoperativohistorico";

    /**
     * Lookup by the two-column key, used by find. The same WHERE shape appears in DELETE and
     * UPDATE, so those three must change together.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicaoperativohistorico WHERE " +
            "idfichatecnicaoperativohistorico = ? AND idfichatecnica = ? ";

    /**
     * The first column gets SQL NULL and the remaining placeholders are filled in column order by
     * create. Adding a column means changing this text, the setters in create and getEntityFromRS
     * together.
     */
    private static final String INSERT = "INSERT INTO clientes.fichatecnicaoperativohistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.fichatecnicaoperativohistorico WHERE " +
            "idfichatecnicaoperativohistorico = ? AND idfichatecnica = ? ";

    /**
     * SET columns are bound in this order by edit, followed by the two key values for the WHERE
     * clause: 22 SET values plus 2 keys, 24 parameters in all.
     */
    private static final String UPDATE = "UPDATE clientes.fichatecnicaoperativohistorico SET " +
            "cartainstruccionespecial = ?, observacionescartains = ?, maniobrainterna = ?, maniobraexterna = ?, horariocircularcompletoini = ?, horariocircularcompletofin = ?, horariocircularpaqini = ?, horariocircularpaqfin = ?, horassolicitarunidades = ?, horasporrogacolocacionunidades = ?, diasplazodevolucionmercancia = ?, devoluciontarima = ?, viajepasaliquidar = ?, aplicatarjetasruta = ?, horariocarga = ?, viajecustodia = ?, procesoingreso = ?, fechamod = ?, horamod = ?, idpersonal = ?, estatus = ?, idpersonalMod = ? WHERE " +
            "idfichatecnicaoperativohistorico = ? AND idfichatecnica = ?";

    @Override
    public long create(Fichatecnicaoperativohistorico entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can read the key the
            // database gave the new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            // PreparedParams wraps the statement so it can bind each value and also record it,
            // which is what getParamLIst later returns to build lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // The position counter moves forward one step per setter, so the order of the calls
            // below must match the column order that follows the leading NULL in INSERT.
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setInt(i++, entity.getCartainstruccionespecial());
            pp.setString(i++, entity.getObservacionescartains());
            pp.setInt(i++, entity.getManiobrainterna());
            pp.setInt(i++, entity.getManiobraexterna());
            // Time fields are copied into java.sql.Time using their millisecond value; a null
            // field binds as SQL NULL and never reaches getTime.
            pp.setTime(i++, entity.getHorariocircularcompletoini()!=null? new java.sql.Time(entity.getHorariocircularcompletoini().getTime()):null);
            pp.setTime(i++, entity.getHorariocircularcompletofin()!=null? new java.sql.Time(entity.getHorariocircularcompletofin().getTime()):null);
            pp.setTime(i++, entity.getHorariocircularpaqini()!=null? new java.sql.Time(entity.getHorariocircularpaqini().getTime()):null);
            pp.setTime(i++, entity.getHorariocircularpaqfin()!=null? new java.sql.Time(entity.getHorariocircularpaqfin().getTime()):null);
            pp.setInt(i++, entity.getHorassolicitarunidades());
            pp.setInt(i++, entity.getHorasporrogacolocacionunidades());
            pp.setInt(i++, entity.getDiasplazodevolucionmercancia());
            pp.setInt(i++, entity.getDevoluciontarima());
            pp.setInt(i++, entity.getViajepasaliquidar());
            pp.setInt(i++, entity.getAplicatarjetasruta());
            pp.setTime(i++, entity.getHorariocarga()!=null? new java.sql.Time(entity.getHorariocarga().getTime()):null);
            pp.setInt(i++, entity.getViajecustodia());
            pp.setString(i++, entity.getProcesoingreso());
            // fechamod is the one date-only column, so it is bound as java.sql.Date while horamod
            // is bound as a time.
            pp.setDate(i++, entity.getFechamod()!=null? new java.sql.Date(entity.getFechamod().getTime()):null);
            pp.setTime(i++, entity.getHoramod()!=null? new java.sql.Time(entity.getHoramod().getTime()):null);
            pp.setInt(i++, entity.getIdpersonal());
            pp.setInt(i++, entity.getEstatus());
            pp.setInt(i++, entity.getIdpersonalMod());
            // Rendered before execution, so if executeUpdate fails the log still shows the
            // statement that was tried.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count first (normally 1), and the generated key replaces it below when
            // one is returned.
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
    public int edit(Fichatecnicaoperativohistorico obj) {
        lastQuery = "";
        // The stored copy is kept so that getShortUpdate can later compare old and new values
        // after a successful update.
        Fichatecnicaoperativohistorico original = find(obj);
        if (original != null) {
            Fichatecnicaoperativohistorico entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, entity.getCartainstruccionespecial());
                pp.setString(i++, entity.getObservacionescartains());
                pp.setInt(i++, entity.getManiobrainterna());
                pp.setInt(i++, entity.getManiobraexterna());
                pp.setTime(i++, entity.getHorariocircularcompletoini()!=null? new java.sql.Time(entity.getHorariocircularcompletoini().getTime()):null);
                pp.setTime(i++, entity.getHorariocircularcompletofin()!=null? new java.sql.Time(entity.getHorariocircularcompletofin().getTime()):null);
                pp.setTime(i++, entity.getHorariocircularpaqini()!=null? new java.sql.Time(entity.getHorariocircularpaqini().getTime()):null);
                pp.setTime(i++, entity.getHorariocircularpaqfin()!=null? new java.sql.Time(entity.getHorariocircularpaqfin().getTime()):null);
                pp.setInt(i++, entity.getHorassolicitarunidades());
                pp.setInt(i++, entity.getHorasporrogacolocacionunidades());
                pp.setInt(i++, entity.getDiasplazodevolucionmercancia());
                pp.setInt(i++, entity.getDevoluciontarima());
                pp.setInt(i++, entity.getViajepasaliquidar());
                pp.setInt(i++, entity.getAplicatarjetasruta());
                pp.setTime(i++, entity.getHorariocarga()!=null? new java.sql.Time(entity.getHorariocarga().getTime()):null);
                pp.setInt(i++, entity.getViajecustodia());
                pp.setString(i++, entity.getProcesoingreso());
                pp.setDate(i++, entity.getFechamod()!=null? new java.sql.Date(entity.getFechamod().getTime()):null);
                pp.setTime(i++, entity.getHoramod()!=null? new java.sql.Time(entity.getHoramod().getTime()):null);
                pp.setInt(i++, entity.getIdpersonal());
                pp.setInt(i++, entity.getEstatus());
                pp.setInt(i++, entity.getIdpersonalMod());
                // The key values are bound last because they fill the WHERE placeholders that come
                // after the 22 SET placeholders in UPDATE.
                pp.setInt(i++, entity.getIdfichatecnicaoperativohistorico());
                pp.setInt(i++, entity.getIdfichatecnica());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the number of matched rows, so a row deleted between find
                // and this call gives 0.
                int key = ps.executeUpdate();
                // Once the statement has run, the full UPDATE in lastQuery is replaced by a
                // version listing only the changed columns, or by an empty string if no column
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, entity);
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

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, with after's values filled in. It is used only for lastQuery and is never executed.
     * Example: if only estatus changes from 1 to 2, the result is "... SET estatus = 2 WHERE
     * idfichatecnicaoperativohistorico = <id> AND idfichatecnica = <ficha>" once DBUtils renders
     * the values.
     */
    private String getShortUpdate(Fichatecnicaoperativohistorico before, Fichatecnicaoperativohistorico after) throws SQLException {
        // Values are collected in the same order as their placeholders are added to temp, because
        // DBUtils fills the placeholders by position.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.fichatecnicaoperativohistorico SET ";
        // When called from edit, before was loaded with after's own key values, so these two key
        // checks only trigger if the loaded row's keys differ from the requested ones.
        if (before.getIdfichatecnicaoperativohistorico() != after.getIdfichatecnicaoperativohistorico()) {
            temp += "idfichatecnicaoperativohistorico = ?, ";
            lista.add(after.getIdfichatecnicaoperativohistorico());
        }
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getCartainstruccionespecial() != after.getCartainstruccionespecial()) {
            temp += "cartainstruccionespecial = ?, ";
            lista.add(after.getCartainstruccionespecial());
        }
        // Objects.equals treats two nulls as equal and handles a null on either side, so the text
        // columns need no separate null checks.
        if (!Objects.equals(before.getObservacionescartains(), after.getObservacionescartains())) {
            temp += "observacionescartains = ?, ";
            lista.add(after.getObservacionescartains());
        }
        if (before.getManiobrainterna() != after.getManiobrainterna()) {
            temp += "maniobrainterna = ?, ";
            lista.add(after.getManiobrainterna());
        }
        if (before.getManiobraexterna() != after.getManiobraexterna()) {
            temp += "maniobraexterna = ?, ";
            lista.add(after.getManiobraexterna());
        }
        // Two branches cover the nullable time fields. The first branch handles a non-null old
        // value that differs, including a new value of null. The else-if handles a null old value
        // with a non-null new value. When both values are null, nothing is added.
        if (before.getHorariocircularcompletoini() != null && !before.getHorariocircularcompletoini().equals(after.getHorariocircularcompletoini())) {
            temp += "horariocircularcompletoini = ?, ";
            lista.add(after.getHorariocircularcompletoini());
        } else if (before.getHorariocircularcompletoini() != after.getHorariocircularcompletoini() && (before.getHorariocircularcompletoini() == null || after.getHorariocircularcompletoini() == null)) {
            temp += "horariocircularcompletoini = ?, ";
            lista.add(after.getHorariocircularcompletoini());
        }
        if (before.getHorariocircularcompletofin() != null && !before.getHorariocircularcompletofin().equals(after.getHorariocircularcompletofin())) {
            temp += "horariocircularcompletofin = ?, ";
            lista.add(after.getHorariocircularcompletofin());
        } else if (before.getHorariocircularcompletofin() != after.getHorariocircularcompletofin() && (before.getHorariocircularcompletofin() == null || after.getHorariocircularcompletofin() == null)) {
            temp += "horariocircularcompletofin = ?, ";
            lista.add(after.getHorariocircularcompletofin());
        }
        if (before.getHorariocircularpaqini() != null && !before.getHorariocircularpaqini().equals(after.getHorariocircularpaqini())) {
            temp += "horariocircularpaqini = ?, ";
            lista.add(after.getHorariocircularpaqini());
        } else if (before.getHorariocircularpaqini() != after.getHorariocircularpaqini() && (before.getHorariocircularpaqini() == null || after.getHorariocircularpaqini() == null)) {
            temp += "horariocircularpaqini = ?, ";
            lista.add(after.getHorariocircularpaqini());
        }
        if (before.getHorariocircularpaqfin() != null && !before.getHorariocircularpaqfin().equals(after.getHorariocircularpaqfin())) {
            temp += "horariocircularpaqfin = ?, ";
            lista.add(after.getHorariocircularpaqfin());
        } else if (before.getHorariocircularpaqfin() != after.getHorariocircularpaqfin() && (before.getHorariocircularpaqfin() == null || after.getHorariocircularpaqfin() == null)) {
            temp += "horariocircularpaqfin = ?, ";
            lista.add(after.getHorariocircularpaqfin());
        }
        if (before.getHorassolicitarunidades() != after.getHorassolicitarunidades()) {
            temp += "horassolicitarunidades = ?, ";
            lista.add(after.getHorassolicitarunidades());
        }
        if (before.getHorasporrogacolocacionunidades() != after.getHorasporrogacolocacionunidades()) {
            temp += "horasporrogacolocacionunidades = ?, ";
            lista.add(after.getHorasporrogacolocacionunidades());
        }
        if (before.getDiasplazodevolucionmercancia() != after.getDiasplazodevolucionmercancia()) {
            temp += "diasplazodevolucionmercancia = ?, ";
            lista.add(after.getDiasplazodevolucionmercancia());
        }
        if (before.getDevoluciontarima() != after.getDevoluciontarima()) {
            temp += "devoluciontarima = ?, ";
            lista.add(after.getDevoluciontarima());
        }
        if (before.getViajepasaliquidar() != after.getViajepasaliquidar()) {
            temp += "viajepasaliquidar = ?, ";
            lista.add(after.getViajepasaliquidar());
        }
        if (before.getAplicatarjetasruta() != after.getAplicatarjetasruta()) {
            temp += "aplicatarjetasruta = ?, ";
            lista.add(after.getAplicatarjetasruta());
        }
        if (before.getHorariocarga() != null && !before.getHorariocarga().equals(after.getHorariocarga())) {
            temp += "horariocarga = ?, ";
            lista.add(after.getHorariocarga());
        } else if (before.getHorariocarga() != after.getHorariocarga() && (before.getHorariocarga() == null || after.getHorariocarga() == null)) {
            temp += "horariocarga = ?, ";
            lista.add(after.getHorariocarga());
        }
        if (before.getViajecustodia() != after.getViajecustodia()) {
            temp += "viajecustodia = ?, ";
            lista.add(after.getViajecustodia());
        }
        if (!Objects.equals(before.getProcesoingreso(), after.getProcesoingreso())) {
            temp += "procesoingreso = ?, ";
            lista.add(after.getProcesoingreso());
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonalMod() != after.getIdpersonalMod()) {
            temp += "idpersonalMod = ?, ";
            lista.add(after.getIdpersonalMod());
        }
        // Comparing against the bare prefix shows whether any column was added. With no changes
        // the method returns an empty string, so no WHERE clause is built.
        if (!temp.equals("UPDATE clientes.fichatecnicaoperativohistorico SET ")) {
            // Removes the trailing ", " left after the last "column = ?" piece.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnicaoperativohistorico = ? AND idfichatecnica = ?";
            // The key values are appended last to match the two WHERE placeholders that come after
            // the SET list.
            lista.add(after.getIdfichatecnicaoperativohistorico());
            lista.add(after.getIdfichatecnica());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    @Override
    public int remove(Fichatecnicaoperativohistorico entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        // rs is never assigned here; it exists only so the finally block has the same shape as the
        // other methods.
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnicaoperativohistorico());
            pp.setInt(i++, entity.getIdfichatecnica());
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
    public Fichatecnicaoperativohistorico find(Fichatecnicaoperativohistorico entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnicaoperativohistorico());
            pp.setInt(i++, entity.getIdfichatecnica());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The parameter is reassigned to the new instance, so the caller's object is left
                // unchanged.
                entity = getEntityFromRS(rs);
                return entity;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // A null cb runs the join text with no filter. A non-empty values list adds the
            // criteria after " WHERE ". Otherwise the criteria text is appended directly, which
            // lets it hold clauses that take no parameters.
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
                    // Criteria values are bound with setObject in list order, so they must line up
                    // with the placeholders in getPreparedCriteria.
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
                // A new iterator is created for every row because getMapFromRS uses up the join
                // list as it walks down the chain. Starting at index 1 with a null Join makes it
                // take its alias from the first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Fichatecnicaoperativohistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fichatecnicaoperativohistorico entity = null;
        List<Fichatecnicaoperativohistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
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
    public List<Fichatecnicaoperativohistorico> findAll() {
        // Passing a null criteria selects every row with FIND_BY_BASE and no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                // Reads the first column by position, so the query passed in must have the count
                // as its first selected column.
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
        // Uses this table's COUNT(*) as the base query, so cb only needs to supply the filter.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passing a null criteria counts every row in the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is returned through its java.util.Date supertype.
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Fichatecnicaoperativohistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Fichatecnicaoperativohistorico entity = null;
        if (rs != null) {
            entity = new Fichatecnicaoperativohistorico();
            entity.setIdfichatecnicaoperativohistorico(rs.getInt("idfichatecnicaoperativohistorico"));
            entity.setIdfichatecnica(rs.getInt("idfichatecnica"));
            entity.setCartainstruccionespecial(rs.getInt("cartainstruccionespecial"));
            entity.setObservacionescartains(rs.getString("observacionescartains"));
            entity.setManiobrainterna(rs.getInt("maniobrainterna"));
            entity.setManiobraexterna(rs.getInt("maniobraexterna"));
            entity.setHorariocircularcompletoini(rs.getTime("horariocircularcompletoini"));
            entity.setHorariocircularcompletofin(rs.getTime("horariocircularcompletofin"));
            entity.setHorariocircularpaqini(rs.getTime("horariocircularpaqini"));
            entity.setHorariocircularpaqfin(rs.getTime("horariocircularpaqfin"));
            // getInt returns 0 for SQL NULL, so a NULL stored in an integer column comes back as
            // 0, while time, date and string columns come back as null.
            entity.setHorassolicitarunidades(rs.getInt("horassolicitarunidades"));
            entity.setHorasporrogacolocacionunidades(rs.getInt("horasporrogacolocacionunidades"));
            entity.setDiasplazodevolucionmercancia(rs.getInt("diasplazodevolucionmercancia"));
            entity.setDevoluciontarima(rs.getInt("devoluciontarima"));
            entity.setViajepasaliquidar(rs.getInt("viajepasaliquidar"));
            entity.setAplicatarjetasruta(rs.getInt("aplicatarjetasruta"));
            entity.setHorariocarga(rs.getTime("horariocarga"));
            entity.setViajecustodia(rs.getInt("viajecustodia"));
            entity.setProcesoingreso(rs.getString("procesoingreso"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setEstatus(rs.getInt("estatus"));
            entity.setIdpersonalMod(rs.getInt("idpersonalMod"));
            return entity;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichatecnicaoperativohistorico entity = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the alias comes from the first Join in the
            // iterator; on recursive calls the caller has already taken this DAO's Join and passes
            // it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join nextJoin = join.next();
                alias = nextJoin.getAlias();
            }
            entity = new Fichatecnicaoperativohistorico();

            // Columns are read by the label alias.column, so the join SQL must expose its columns
            // under exactly these labels. index is increased once per column and passed down the
            // chain, but reads in this method do not use it.
            entity.setIdfichatecnicaoperativohistorico(rs.getInt(alias + ".idfichatecnicaoperativohistorico"));          index++;
            entity.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));          index++;
            entity.setCartainstruccionespecial(rs.getInt(alias + ".cartainstruccionespecial"));          index++;
            entity.setObservacionescartains(rs.getString(alias + ".observacionescartains"));          index++;
            entity.setManiobrainterna(rs.getInt(alias + ".maniobrainterna"));          index++;
            entity.setManiobraexterna(rs.getInt(alias + ".maniobraexterna"));          index++;
            entity.setHorariocircularcompletoini(rs.getTime(alias + ".horariocircularcompletoini"));          index++;
            entity.setHorariocircularcompletofin(rs.getTime(alias + ".horariocircularcompletofin"));          index++;
            entity.setHorariocircularpaqini(rs.getTime(alias + ".horariocircularpaqini"));          index++;
            entity.setHorariocircularpaqfin(rs.getTime(alias + ".horariocircularpaqfin"));          index++;
            entity.setHorassolicitarunidades(rs.getInt(alias + ".horassolicitarunidades"));          index++;
            entity.setHorasporrogacolocacionunidades(rs.getInt(alias + ".horasporrogacolocacionunidades"));          index++;
            entity.setDiasplazodevolucionmercancia(rs.getInt(alias + ".diasplazodevolucionmercancia"));          index++;
            entity.setDevoluciontarima(rs.getInt(alias + ".devoluciontarima"));          index++;
            entity.setViajepasaliquidar(rs.getInt(alias + ".viajepasaliquidar"));          index++;
            entity.setAplicatarjetasruta(rs.getInt(alias + ".aplicatarjetasruta"));          index++;
            entity.setHorariocarga(rs.getTime(alias + ".horariocarga"));          index++;
            entity.setViajecustodia(rs.getInt(alias + ".viajecustodia"));          index++;
            entity.setProcesoingreso(rs.getString(alias + ".procesoingreso"));          index++;
            entity.setFechamod(rs.getDate(alias + ".fechamod"));          index++;
            entity.setHoramod(rs.getTime(alias + ".horamod"));          index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));          index++;
            entity.setEstatus(rs.getInt(alias + ".estatus"));          index++;
            entity.setIdpersonalMod(rs.getInt(alias + ".idpersonalMod"));          index++;
            // The next Join's DAO class is looked up through the Guice injector, so each DAO used
            // in a join needs a binding there.
            if (join.hasNext()) {
                Join nextJoin = join.next();
                // A Join with no DAO class stops the whole row with a RuntimeException, which
                // findBy(cb, jb) logs, making it return null.
                if (nextJoin.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
                mc = dao.getMapFromRS(rs, index, join, nextJoin);
            } else {
                // The last DAO in the chain creates the shared map; each earlier DAO then adds its
                // own entity after the recursive call returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Entities are stored under their alias, so two Joins with the same alias would put
            // both entities under one key.
            mc.addModel(alias, entity);
        }
        return mc;
    }
}
