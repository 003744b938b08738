/*
 * Reads and writes rows of the talones.ajustesnew table, where each row is keyed by the pair
 * cla_talon and idoficina, and maps them to Ajustesnew objects or to ModelMap entries for joined
 * queries. Each database method opens its own connection from persistencia for the injected server
 * name and closes it in a finally block, so no connection outlives a call. Before running, every
 * query method stores the SQL it runs, with parameters filled in, in lastQuery, and it logs that
 * text on failure. edit calls find first and then rewrites lastQuery through getShortUpdate so
 * that it holds only the columns that really changed. Failures come back as -1 for counts and row
 * counts, and as null for objects and lists.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ajustesnew;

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

public class AjustesnewDao implements GenericDao<Ajustesnew> {

    /**
     * Source of JDBC connections; each call asks it for a fresh connection by server name and the
     * caller closes it.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, bound by Guice from the name "Server23".
     */
    protected String server;
    /**
     * Text of the last statement built, with values inlined for logging; one field shared by all
     * calls on this instance, so it reflects whichever call wrote it last.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ajustesnew";
    /**
     * Base for findBy(cb); criteria are appended with or without a WHERE, depending on whether the
     * builder carries values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.ajustesnew";
    /**
     * Looks up one row by the composite key; the order cla_talon then idoficina must match the
     * binding in find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.ajustesnew WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * Has no column list, so values bind by position and must follow the table's own column order,
     * which create mirrors from cla_talon to revac.
     */
    private static final String INSERT = "INSERT INTO talones.ajustesnew VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.ajustesnew WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * Leaves the two key columns out of SET, so edit can change every column except cla_talon and
     * idoficina, which only pick the row.
     */
    private static final String UPDATE = "UPDATE talones.ajustesnew SET porcentaje = ?, idpersonal = ?, fecha = ?, hora = ?, no_guia = ?, camposajustados = ?, no_guiaanterior = ?, flete = ?, seguro = ?, capufe = ?, cdp = ?, ferry = ?, recoleccion = ?, entrega = ?, maniobras = ?, descuento = ?, otros = ?, cybercliente = ?, subtotal = ?, iva = ?, iva_ret = ?, otraslineas = ?, total = ?, revac = ? WHERE cla_talon = ? AND idoficina = ?";

    /**
     * Guice supplies both values; the named binding chooses which database every method of this
     * DAO talks to.
     */
    @Inject
    public AjustesnewDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL last built by this instance, or an empty string if the latest call cleared
     * it and built nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from all 26 getters and returns the count JDBC reports for the INSERT,
     * normally 1, or -1 when a SQLException occurs.
     */
    @Override
    public long create(Ajustesnew o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection per call; it is closed in the finally block below whether the insert
        // succeeds or fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and advance once per setter, so adding or moving a
            // column means changing this sequence and the INSERT text together.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // Turns the model's date into java.sql.Date by its millisecond value and keeps null as
            // null, so a missing date is stored as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getCamposajustados());
            pp.setString(i++, o.getNo_guiaanterior());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getCybercliente());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getIva_ret());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getRevac());
            // Built before executeUpdate so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, despite the
            // variable name.
            long key = ps.executeUpdate();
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
     * Updates the row whose key matches obj, but only if find can load it first; returns the
     * affected-row count, or -1 when the row is missing or the update fails.
     */
    @Override
    public int edit(Ajustesnew obj) {
        lastQuery = "";
        // Loads the stored row on its own connection; the copy is kept as the before image for
        // getShortUpdate and also sets lastQuery, which is cleared again below.
        Ajustesnew original = find(obj);
        if (original != null) {
            Ajustesnew o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                // The connection for the update is opened only after find has closed its own, so
                // the two steps do not share a transaction.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The 24 SET values bind first, in the same order as the UPDATE column list.
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getCamposajustados());
                pp.setString(i++, o.getNo_guiaanterior());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getOtros());
                pp.setDouble(i++, o.getCybercliente());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getIva_ret());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getRevac());

                // The key values bind last, matching positions 25 and 26 in the WHERE clause.
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());

                // Full statement kept for logging in case executeUpdate throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is always replaced by the short form, which is empty when no column
                // differs.
                int key = ps.executeUpdate();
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
        // Reached when find returned null: no row matched the key, or the lookup itself failed.
        return -1;
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when nothing matched,
     * or -1 on a SQLException.
     */
    @Override
    public int remove(Ajustesnew o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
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
     * Uses only the key fields of o; the result is a new object filled from the database, not the
     * argument.
     */
    @Override
    public Ajustesnew find(Ajustesnew o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; with the composite key at most one is expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            // Returns the freshly built entity, which replaced the argument in o above.
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Closing runs on every path, including the early return of null when no row exists.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the join builder, with optional criteria, and turns each
     * row into a ModelMap that holds one model per joined table, keyed by alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SQL to run, so an empty list comes back and no
        // connection is opened.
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
            // Three shapes: no criteria runs the join SQL alone; criteria with no values are
            // appended directly; criteria with values are joined with " WHERE ".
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
                    // Values bind in list order from position 1, so they must match the order of
                    // the placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list for every row, with index 1 and no current
                // join, makes getMapFromRS take the first join's alias for this table.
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
     * Same three query shapes as the join variant, but over FIND_BY_BASE, mapping each row by
     * unqualified column names into an Ajustesnew.
     */
    @Override
    public List<Ajustesnew> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ajustesnew o = null;
        List<Ajustesnew> list = new ArrayList<Ajustesnew>();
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
                // getEntityFromRS reads the row the cursor is on; it returns null only for a null
                // result set, so here every row is added.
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
     * A null builder takes the plain FIND_BY_BASE path, so this returns every row in the table.
     */
    @Override
    public List<Ajustesnew> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria and returns the integer in the first column of the first
     * row; 0 if no row comes back, -1 on a SQLException.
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
            // For a COUNT query there is always one row, so 0 here means no rows matched, not that
            // the query returned nothing.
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
     * Counts matching rows of talones.ajustesnew with the shared criteria handling.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * No criteria, so this is the total row count of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for the time, so the value follows the server's clock; null
     * if the query fails or returns no row.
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
                // A Timestamp is a java.util.Date subclass, so it is returned as is and keeps its
                // fraction of a second.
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
     * Reads the row under the cursor by bare column name without moving it, so the caller must
     * call next first; returns null only when rs is null.
     */
    @Override
    public Ajustesnew getEntityFromRS(ResultSet rs) throws SQLException {
        Ajustesnew o = null;
        if (rs != null) {
            o = new Ajustesnew();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setCamposajustados(rs.getInt("camposajustados"));
            o.setNo_guiaanterior(rs.getString("no_guiaanterior"));
            o.setFlete(rs.getDouble("flete"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFerry(rs.getDouble("ferry"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOtros(rs.getDouble("otros"));
            o.setCybercliente(rs.getDouble("cybercliente"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setIva_ret(rs.getDouble("iva_ret"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setTotal(rs.getDouble("total"));
            o.setRevac(rs.getDouble("revac"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from columns prefixed with its alias, then passes the same
     * iterator on to the DAO of the next join, so each DAO reads its own alias and the last one in
     * the chain creates the ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ajustesnew o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join already taken for this table; on
            // the first call it is null and this method takes the first join from the iterator
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read as alias.column, for example a.flete for alias a, so the join SQL
            // must expose columns under those qualified names.
            o = new Ajustesnew();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index moves once per column read, 26 in all; this method reads by name, but the
            // advanced value is passed to the next DAO, for example from 1 to 27.
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setCamposajustados(rs.getInt(alias + ".camposajustados"));
            index++;
            o.setNo_guiaanterior(rs.getString(alias + ".no_guiaanterior"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++;
            o.setCybercliente(rs.getDouble(alias + ".cybercliente"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setIva_ret(rs.getDouble(alias + ".iva_ret"));
            index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setRevac(rs.getDouble(alias + ".revac"));
            index++;

            // The shared iterator makes the join list order decide which DAO handles which alias:
            // with joins a then b, this reads a, passes b to its DAO, and that DAO, seeing no more
            // joins, creates the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built through the injector from the class stored in the join, so
                // it gets its own persistence and server bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the last DAO creates the empty map that every earlier DAO then
                // adds its model to on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so later joins are inserted first and this
            // alias last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging, an UPDATE that lists only the columns whose values differ between
     * before and after, bound to after's values and keyed by after's key, and returns "" when
     * nothing changed.
     */
    private String getShortUpdate(Ajustesnew before, Ajustesnew after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.ajustesnew SET ";
        // Key columns are compared too, although the UPDATE used by edit never changes them.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Doubles are compared with != for exact equality, so even a tiny rounding difference
        // counts as a change.
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null; the else branch covers an old null with a new non-null value; both null means
        // no change.
        if ((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if ((before.getHora() != null && !before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getCamposajustados() != after.getCamposajustados()) {
            temp += "camposajustados = ?, ";
            lista.add(after.getCamposajustados());
        }
        if (!before.getNo_guiaanterior().equals(after.getNo_guiaanterior())) {
            temp += "no_guiaanterior = ?, ";
            lista.add(after.getNo_guiaanterior());
        }
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getSeguro() != after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if (before.getCapufe() != after.getCapufe()) {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (before.getCdp() != after.getCdp()) {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if (before.getFerry() != after.getFerry()) {
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if (before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getEntrega() != after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if (before.getOtros() != after.getOtros()) {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if (before.getCybercliente() != after.getCybercliente()) {
            temp += "cybercliente = ?, ";
            lista.add(after.getCybercliente());
        }
        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getIva_ret() != after.getIva_ret()) {
            temp += "iva_ret = ?, ";
            lista.add(after.getIva_ret());
        }
        if (before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getRevac() != after.getRevac()) {
            temp += "revac = ?, ";
            lista.add(after.getRevac());
        }

        // Any change makes the text longer than the bare prefix; with no changes it is left equal
        // and "" is returned.
        if (!temp.equals("UPDATE talones.ajustesnew SET ")) {
            // Removes the trailing ", " left by the last column added, for example turning "SET
            // flete = ?, " into "SET flete = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idoficina = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string tells callers of getLastQuery that the edit changed no column.
        return "";
    }
}
