/*
 * Maps rows of the talones.importeguias table, keyed by no_guia, to Importeguias objects and back
 * through JDBC: single-row insert, update, delete and lookup, criteria-filtered lists and counts,
 * and the database's current timestamp. Every public method opens its own connection from the
 * injected Persistencia for the configured server, and closes statement, result set and connection
 * in a finally block, so no connection outlives a call. Most methods first clear lastQuery and
 * then store a rendered copy of the SQL they run, which callers read through getLastQuery and
 * which also goes to the error log. For joined queries getMapFromRS fills this table's model and
 * hands the same result row and Join iterator on to the next table's DAO, so one row becomes a
 * ModelMap keyed by alias. The public query methods log SQLExceptions (any Exception for the join
 * query) and return -1 or null instead of throwing.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Importeguias;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Importeguias; lastQuery is per-instance state, so the
 * text read through getLastQuery belongs to whichever call on this instance ran last.
 */
public class ImporteguiasDao implements GenericDao<Importeguias> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it comes from the named injection binding
     * in the constructor.
     */
    protected String server;
    /**
     * Starts empty and is reset to empty at the start of most calls, so if a call fails before its
     * SQL is rendered, the log receives an empty query.
     */
    protected String lastQuery = "";

    @Inject
    public ImporteguiasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the latest call on this instance; after a successful edit it
     * holds only the changed columns, and it is empty when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base count query; getCount appends criteria to it, adding a WHERE keyword only when the
     * criteria carry bound values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.importeguias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.importeguias";
    private static final String FIND_BY_ID = "SELECT * FROM talones.importeguias WHERE no_guia = ? ";
    /**
     * Positional insert with no column list, so values land in the table's own column order; the
     * 26 bindings in create must follow that order, and adding or reordering a table column means
     * changing this string and create together.
     */
    private static final String INSERT = "INSERT INTO talones.importeguias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.importeguias WHERE no_guia = ? ";
    /**
     * Sets all 25 non-key columns; no_guia fills the final WHERE placeholder, so the bind order in
     * edit must match this column list exactly.
     */
    private static final String UPDATE = "UPDATE talones.importeguias SET totalflete = ?, totalseguro = ?, totalcapufe = ?, totalrecoleccion = ?, totalentrega = ?, totalmaniobras = ?, totalcdp = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretencion = ?, totalotrasLineas = ?, totaltotal = ?, totalvalordeclarado = ?, totalbultos = ?, totalpeso = ?, totaldetalones = ?, totaldetalonesocurre = ?, escompleto = ?, liquidable = ?, flete_operador = ? WHERE no_guia = ?";

    /**
     * Binds every field of o in INSERT order and runs the insert; the returned value is the row
     * count reported by executeUpdate, 1 for the single inserted row, or -1 when a SQLException is
     * logged.
     */
    @Override
    public long create(Importeguias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholders start at 1; the index advances once per binding, so after
            // flete_operador it has reached 27, one past the 26 placeholders.
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setDouble(i++, o.getTotalflete());
            pp.setDouble(i++, o.getTotalseguro());
            pp.setDouble(i++, o.getTotalcapufe());
            pp.setDouble(i++, o.getTotalrecoleccion());
            pp.setDouble(i++, o.getTotalentrega());
            pp.setDouble(i++, o.getTotalmaniobras());
            pp.setDouble(i++, o.getTotalcdp());
            pp.setDouble(i++, o.getTotalferry());
            pp.setDouble(i++, o.getTotaldescuento());
            pp.setDouble(i++, o.getTotalolrvc());
            pp.setDouble(i++, o.getTotalotros());
            pp.setDouble(i++, o.getTotalgps());
            pp.setDouble(i++, o.getTotalsubtotal());
            pp.setDouble(i++, o.getTotaliva());
            pp.setDouble(i++, o.getTotalretencion());
            pp.setDouble(i++, o.getTotalotrasLineas());
            pp.setDouble(i++, o.getTotaltotal());
            pp.setDouble(i++, o.getTotalvalordeclarado());
            // totalbultos, totaldetalones, totaldetalonesocurre, escompleto and liquidable are
            // bound as integers and the remaining totals as doubles, matching how getEntityFromRS
            // reads them back.
            pp.setInt(i++, o.getTotalbultos());
            pp.setDouble(i++, o.getTotalpeso());
            pp.setInt(i++, o.getTotaldetalones());
            pp.setInt(i++, o.getTotaldetalonesocurre());
            pp.setInt(i++, o.getEscompleto());
            pp.setInt(i++, o.getLiquidable());
            pp.setDouble(i++, o.getFlete_operador());

            // The rendered text is stored before executing, so if the insert fails the log shows
            // the statement with the values that were bound.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // The current thread's stack trace goes to the log together with the rendered query;
            // the caller only sees -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates the row whose no_guia matches obj, but only after find confirms it exists; a missing
     * row or a SQLException gives -1. On success it returns the executeUpdate row count and
     * replaces lastQuery with a statement listing only the columns that differed from the stored
     * row.
     */
    @Override
    public int edit(Importeguias obj) {
        this.lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; this snapshot of the
        // stored row is taken before this method's connection is opened and is compared with obj
        // after the update.
        Importeguias original = find(obj);
        if (original != null) {
            Importeguias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getTotalflete());
                pp.setDouble(i++, o.getTotalseguro());
                pp.setDouble(i++, o.getTotalcapufe());
                pp.setDouble(i++, o.getTotalrecoleccion());
                pp.setDouble(i++, o.getTotalentrega());
                pp.setDouble(i++, o.getTotalmaniobras());
                pp.setDouble(i++, o.getTotalcdp());
                pp.setDouble(i++, o.getTotalferry());
                pp.setDouble(i++, o.getTotaldescuento());
                pp.setDouble(i++, o.getTotalolrvc());
                pp.setDouble(i++, o.getTotalotros());
                pp.setDouble(i++, o.getTotalgps());
                pp.setDouble(i++, o.getTotalsubtotal());
                pp.setDouble(i++, o.getTotaliva());
                pp.setDouble(i++, o.getTotalretencion());
                pp.setDouble(i++, o.getTotalotrasLineas());
                pp.setDouble(i++, o.getTotaltotal());
                pp.setDouble(i++, o.getTotalvalordeclarado());
                pp.setInt(i++, o.getTotalbultos());
                pp.setDouble(i++, o.getTotalpeso());
                pp.setInt(i++, o.getTotaldetalones());
                pp.setInt(i++, o.getTotaldetalonesocurre());
                pp.setInt(i++, o.getEscompleto());
                pp.setInt(i++, o.getLiquidable());
                pp.setDouble(i++, o.getFlete_operador());
                // The key is bound last, as the 26th placeholder, to fill the WHERE clause.
                pp.setString(i++, o.getNo_guia());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();

                // executeUpdate returns a non-negative count, so this branch runs after every
                // update that did not throw, including one that matched 0 rows. Example: stored
                // totaliva 16.0, obj totaliva 17.0 and all else equal gives the template UPDATE
                // talones.importeguias SET totaliva = ? WHERE no_guia = ? with values 17.0 and the
                // key.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // Returning from inside catch still runs the finally block, so the connection is
                // closed on this path too.
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {
            return -1;
        }
    }

    /**
     * Deletes by no_guia alone; other fields of o are ignored. Returns the executeUpdate row
     * count, 0 when no row had that key, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Importeguias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up by o's no_guia and returns a new Importeguias built from the first matching row,
     * leaving the argument's fields untouched; null comes back both when no row matches and when a
     * SQLException is logged, so callers cannot tell the two apart.
     */
    @Override
    public Importeguias find(Importeguias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; any further rows with the same no_guia are not looked
            // at.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join query produced by jb, optionally filtered by cb, and turns each result row
     * into a ModelMap holding one model per joined table, keyed by alias. A null jb returns an
     * empty list without touching the database; any Exception, including the RuntimeException
     * getMapFromRS throws for a Join without a DAO class, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria with no bound values are appended directly with no WHERE added; with
                // values, the WHERE keyword is inserted here. Example: values [5] and criteria a =
                // ? give jb's query followed by WHERE a = ?.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1, 2 and so on, so the list must
                    // hold exactly as many entries as the criteria has placeholders.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The index is reset so the row mapping below starts its column count at 1.
                    i = 1;
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is created for each row, because
                // getMapFromRS consumes it while walking from table to table.
                mm = getMapFromRS(rs, i, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS. A null cb selects every row; an empty table gives an empty list, while a
     * SQLException gives null.
     */
    @Override
    public List<Importeguias> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Importeguias o = null;
        List<Importeguias> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                // A non-null but empty values list binds nothing.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    i = 1;
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Importeguias> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query plus cb's criteria, using the same WHERE rule as
     * findBy; query must be a complete statement whose first column is the count. Returns that
     * integer from the first row, 0 if no row comes back, and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    i = 1;
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database rather than the JVM clock for the current time, returning the JDBC
     * Timestamp, a Date subclass, or null on error. It leaves lastQuery untouched and logs the
     * fixed query text itself.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads the row the cursor is already on, by unqualified column labels, so the caller must
     * have called next(). getDouble and getInt return 0 for SQL NULL, so null numeric columns come
     * back as 0; only a null rs gives null.
     */
    @Override
    public Importeguias getEntityFromRS(ResultSet rs) throws SQLException {
        Importeguias o = null;
        if (rs != null) {
            o = new Importeguias();
            o.setNo_guia(rs.getString("no_guia"));
            o.setTotalflete(rs.getDouble("totalflete"));
            o.setTotalseguro(rs.getDouble("totalseguro"));
            o.setTotalcapufe(rs.getDouble("totalcapufe"));
            o.setTotalrecoleccion(rs.getDouble("totalrecoleccion"));
            o.setTotalentrega(rs.getDouble("totalentrega"));
            o.setTotalmaniobras(rs.getDouble("totalmaniobras"));
            o.setTotalcdp(rs.getDouble("totalcdp"));
            o.setTotalferry(rs.getDouble("totalferry"));
            o.setTotaldescuento(rs.getDouble("totaldescuento"));
            o.setTotalolrvc(rs.getDouble("totalolrvc"));
            o.setTotalotros(rs.getDouble("totalotros"));
            o.setTotalgps(rs.getDouble("totalgps"));
            o.setTotalsubtotal(rs.getDouble("totalsubtotal"));
            o.setTotaliva(rs.getDouble("totaliva"));
            o.setTotalretencion(rs.getDouble("totalretencion"));
            o.setTotalotrasLineas(rs.getDouble("totalotrasLineas"));
            o.setTotaltotal(rs.getDouble("totaltotal"));
            o.setTotalvalordeclarado(rs.getDouble("totalvalordeclarado"));
            o.setTotalbultos(rs.getInt("totalbultos"));
            o.setTotalpeso(rs.getDouble("totalpeso"));
            o.setTotaldetalones(rs.getInt("totaldetalones"));
            o.setTotaldetalonesocurre(rs.getInt("totaldetalonesocurre"));
            o.setEscompleto(rs.getInt("escompleto"));
            o.setLiquidable(rs.getInt("liquidable"));
            o.setFlete_operador(rs.getDouble("flete_operador"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds this table's model from the current row and then recurses into the DAO of the next
     * Join, so one call on the first table walks the whole join list. actual is the Join that
     * selected this DAO; when it is null, as on the first call from findBy, the alias comes from
     * the iterator's first element. Columns are read by alias-qualified labels, and index is
     * advanced once per column, 26 in all, so a first call with index 1 passes 27 to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Importeguias o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Importeguias();
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setTotalflete(rs.getDouble(alias + ".totalflete"));
            index++;
            o.setTotalseguro(rs.getDouble(alias + ".totalseguro"));
            index++;
            o.setTotalcapufe(rs.getDouble(alias + ".totalcapufe"));
            index++;
            o.setTotalrecoleccion(rs.getDouble(alias + ".totalrecoleccion"));
            index++;
            o.setTotalentrega(rs.getDouble(alias + ".totalentrega"));
            index++;
            o.setTotalmaniobras(rs.getDouble(alias + ".totalmaniobras"));
            index++;
            o.setTotalcdp(rs.getDouble(alias + ".totalcdp"));
            index++;
            o.setTotalferry(rs.getDouble(alias + ".totalferry"));
            index++;
            o.setTotaldescuento(rs.getDouble(alias + ".totaldescuento"));
            index++;
            o.setTotalolrvc(rs.getDouble(alias + ".totalolrvc"));
            index++;
            o.setTotalotros(rs.getDouble(alias + ".totalotros"));
            index++;
            o.setTotalgps(rs.getDouble(alias + ".totalgps"));
            index++;
            o.setTotalsubtotal(rs.getDouble(alias + ".totalsubtotal"));
            index++;
            o.setTotaliva(rs.getDouble(alias + ".totaliva"));
            index++;
            o.setTotalretencion(rs.getDouble(alias + ".totalretencion"));
            index++;
            o.setTotalotrasLineas(rs.getDouble(alias + ".totalotrasLineas"));
            index++;
            o.setTotaltotal(rs.getDouble(alias + ".totaltotal"));
            index++;
            o.setTotalvalordeclarado(rs.getDouble(alias + ".totalvalordeclarado"));
            index++;
            o.setTotalbultos(rs.getInt(alias + ".totalbultos"));
            index++;
            o.setTotalpeso(rs.getDouble(alias + ".totalpeso"));
            index++;
            o.setTotaldetalones(rs.getInt(alias + ".totaldetalones"));
            index++;
            o.setTotaldetalonesocurre(rs.getInt(alias + ".totaldetalonesocurre"));
            index++;
            o.setEscompleto(rs.getInt(alias + ".escompleto"));
            index++;
            o.setLiquidable(rs.getInt(alias + ".liquidable"));
            index++;
            o.setFlete_operador(rs.getDouble(alias + ".flete_operador"));
            index++;
            // The same iterator is passed down, so each nested DAO takes the following Join and
            // the chain ends at the last one.
            if (join.hasNext()) {//vamos por el siguiente join
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class stored in the Join, so
                // any table type with a GenericDao can follow this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());//contenedor final
            }

            // Models are added as the recursion unwinds, so the last joined table is added first
            // and this table last.
            mc.addModel(alias, o);//el modelo que acabamos de llenar lo agregamos a nuestro modelmap
        }
        return mc;
    }

    /**
     * Builds an UPDATE that is not executed; edit stores it in lastQuery. It lists only the
     * columns whose values differ between the stored row and the edited object, rendered with
     * after's values. Numbers are compared with exact !=, so any difference in a double counts;
     * before.getNo_guia() is dereferenced, so it must not be null. Returns an empty string when
     * nothing differs.
     */
    private String getShortUpdate(Importeguias before, Importeguias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.importeguias SET ";
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTotalflete() != after.getTotalflete()) {
            temp += "totalflete = ?, ";
            lista.add(after.getTotalflete());
        }
        if (before.getTotalseguro() != after.getTotalseguro()) {
            temp += "totalseguro = ?, ";
            lista.add(after.getTotalseguro());
        }
        if (before.getTotalcapufe() != after.getTotalcapufe()) {
            temp += "totalcapufe = ?, ";
            lista.add(after.getTotalcapufe());
        }
        if (before.getTotalrecoleccion() != after.getTotalrecoleccion()) {
            temp += "totalrecoleccion = ?, ";
            lista.add(after.getTotalrecoleccion());
        }
        if (before.getTotalentrega() != after.getTotalentrega()) {
            temp += "totalentrega = ?, ";
            lista.add(after.getTotalentrega());
        }
        if (before.getTotalmaniobras() != after.getTotalmaniobras()) {
            temp += "totalmaniobras = ?, ";
            lista.add(after.getTotalmaniobras());
        }
        if (before.getTotalcdp() != after.getTotalcdp()) {
            temp += "totalcdp = ?, ";
            lista.add(after.getTotalcdp());
        }
        if (before.getTotalferry() != after.getTotalferry()) {
            temp += "totalferry = ?, ";
            lista.add(after.getTotalferry());
        }
        if (before.getTotaldescuento() != after.getTotaldescuento()) {
            temp += "totaldescuento = ?, ";
            lista.add(after.getTotaldescuento());
        }
        if (before.getTotalolrvc() != after.getTotalolrvc()) {
            temp += "totalolrvc = ?, ";
            lista.add(after.getTotalolrvc());
        }
        if (before.getTotalotros() != after.getTotalotros()) {
            temp += "totalotros = ?, ";
            lista.add(after.getTotalotros());
        }
        if (before.getTotalgps() != after.getTotalgps()) {
            temp += "totalgps = ?, ";
            lista.add(after.getTotalgps());
        }
        if (before.getTotalsubtotal() != after.getTotalsubtotal()) {
            temp += "totalsubtotal = ?, ";
            lista.add(after.getTotalsubtotal());
        }
        if (before.getTotaliva() != after.getTotaliva()) {
            temp += "totaliva = ?, ";
            lista.add(after.getTotaliva());
        }
        if (before.getTotalretencion() != after.getTotalretencion()) {
            temp += "totalretencion = ?, ";
            lista.add(after.getTotalretencion());
        }
        if (before.getTotalotrasLineas() != after.getTotalotrasLineas()) {
            temp += "totalotrasLineas = ?, ";
            lista.add(after.getTotalotrasLineas());
        }
        if (before.getTotaltotal() != after.getTotaltotal()) {
            temp += "totaltotal = ?, ";
            lista.add(after.getTotaltotal());
        }
        if (before.getTotalvalordeclarado() != after.getTotalvalordeclarado()) {
            temp += "totalvalordeclarado = ?, ";
            lista.add(after.getTotalvalordeclarado());
        }
        if (before.getTotalbultos() != after.getTotalbultos()) {
            temp += "totalbultos = ?, ";
            lista.add(after.getTotalbultos());
        }
        if (before.getTotalpeso() != after.getTotalpeso()) {
            temp += "totalpeso = ?, ";
            lista.add(after.getTotalpeso());
        }
        if (before.getTotaldetalones() != after.getTotaldetalones()) {
            temp += "totaldetalones = ?, ";
            lista.add(after.getTotaldetalones());
        }
        if (before.getTotaldetalonesocurre() != after.getTotaldetalonesocurre()) {
            temp += "totaldetalonesocurre = ?, ";
            lista.add(after.getTotaldetalonesocurre());
        }
        if (before.getEscompleto() != after.getEscompleto()) {
            temp += "escompleto = ?, ";
            lista.add(after.getEscompleto());
        }
        if (before.getLiquidable() != after.getLiquidable()) {
            temp += "liquidable = ?, ";
            lista.add(after.getLiquidable());
        }
        if (before.getFlete_operador() != after.getFlete_operador()) {
            temp += "flete_operador = ?, ";
            lista.add(after.getFlete_operador());
        }
        // The text grew only if some column differed; the trailing comma and space are cut before
        // the WHERE clause, and the key is added last to match its placeholder.
        if (!temp.equals("UPDATE talones.importeguias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_guia = ?";
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
