/*
 * Maps rows of the talones.importeguias table, whose key is no_guia, to Importeguias objects and
 * back through JDBC prepared statements. Each public operation opens its own connection from
 * persistencia for the injected server name and closes the statement, result set and connection in
 * its finally block. Before running, each operation except getCurrentDate clears lastQuery and
 * then fills it with the SQL text rendered with its parameters. That text is passed to LoggerUtils
 * when a SQLException occurs and can be read back through getLastQuery. edit calls find first and,
 * after it succeeds, replaces lastQuery with a shorter UPDATE built by getShortUpdate that lists
 * only the changed columns. getMapFromRS reads one row of a joined query and hands the rest of the
 * row to the DAO of the next Join, so that all DAOs in a join chain fill a single ModelMap.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Importeguias;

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

public class ImporteguiasDao implements GenericDao<Importeguias> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of the instance: each call overwrites it, so it only holds the SQL of
     * the most recent call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.importeguias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.importeguias";
    private static final String FIND_BY_ID = "SELECT * FROM talones.importeguias WHERE no_guia = ? ";
    /**
     * Has no column list, so the 24 placeholders bind by table column order: no_guia first, then
     * the totals in the order create sets them. A column added to the table needs a placeholder
     * here and a setter in create at the same position.
     */
    private static final String INSERT = "INSERT INTO talones.importeguias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.importeguias WHERE no_guia = ? ";
    /**
     * Has 23 SET placeholders and no_guia as the 24th, in the WHERE clause. no_guia is never
     * updated through this statement.
     */
    private static final String UPDATE = "UPDATE talones.importeguias SET totalflete = ?, totalseguro = ?, totalcapufe = ?, totalrecoleccion = ?, totalentrega = ?, totalmaniobras = ?, totalcdp = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretencion = ?, totalotrasLineas = ?, totaltotal = ?, totalvalordeclarado = ?, totalbultos = ?, totalpeso = ?, totaldetalones = ?, totaldetalonesocurre = ?, escompleto = ? WHERE no_guia = ?";

    /**
     * Inyección de dependencia.
     *
     * @param persistencia
     */
    @Inject
    public ImporteguiasDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        // The server name chosen by the "ServerOficina" binding is passed to persistencia.connect on
        // every call.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text from the latest call on this instance. It is an empty string after a
     * call that fails before building its query, and also after an edit that finds no changed
     * column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds every field of o in INSERT column order and returns the value of executeUpdate, which
     * is the number of rows inserted, or -1 if a SQLException occurs.
     */
    @Override
    public long create(Importeguias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try block, but the finally block still closes it.
        // rs is never assigned here and stays null when it is closed.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters start at 1. Each i++ moves to the next placeholder, so the order of
            // these calls must match the order of the INSERT columns.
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
            pp.setInt(i++, o.getTotalbultos());
            pp.setDouble(i++, o.getTotalpeso());
            pp.setInt(i++, o.getTotaldetalones());
            pp.setInt(i++, o.getTotaldetalonesocurre());
            pp.setInt(i++, o.getEscompleto());

            // The query text is built before execution so that the SQL that failed can be logged
            // in the catch block.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Updates the row only if find locates it by no_guia. It returns the update count, or -1 when
     * the row is missing or a SQLException occurs. find opens and closes its own connection before
     * this method opens a second one.
     */
    @Override
    public int edit(Importeguias obj) {
        lastQuery = "";
        // find also rewrites lastQuery, but the lines below overwrite it again.
        Importeguias original = find(obj);
        if(original != null){
            // Renames obj only, so the binding block keeps the same shape as in create.
            Importeguias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The 23 SET values start at index 1, in the order of the UPDATE string. no_guia
                // goes last because it binds the WHERE placeholder.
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
                pp.setString(i++, o.getNo_guia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery always becomes the short form. Example: the stored totalflete is
                // 100.0, obj has 120.0 and every other field is equal. getShortUpdate then gives
                // "UPDATE talones.importeguias SET totalflete = ? WHERE no_guia = ?" rendered with
                // 120.0 and the guide number.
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
        // Reached when find returns null, either because no row matches or because find failed.
        return  -1;
    }

    /**
     * Deletes by no_guia only; the other fields of o are ignored. It returns the number of rows
     * deleted (0 if none matched), or -1 on a SQLException.
     */
    @Override
    public int remove(Importeguias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());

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
     * Looks the row up by o's no_guia and returns a new object built from the first row. The
     * argument is not changed. It returns null both when no row matches and on a SQLException, so
     * callers such as edit cannot tell these two cases apart.
     */
    @Override
    public Importeguias find(Importeguias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter only; the caller's reference still points to the
            // object it passed in.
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
     * Runs the SELECT text built by jb, optionally filtered by cb, and turns each row into a
     * ModelMap that holds one model per join alias. A null jb gives an empty list without opening
     * a connection. Any exception, including the RuntimeException that getMapFromRS throws for a
     * Join without a DAO, makes it return null.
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
                // " WHERE " is added only when there are criteria values to bind. Otherwise
                // getPreparedCriteria is appended directly, so in that case it must bring its own
                // leading space or clause keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Binds the criteria values in list order. They must match the order of the ? marks in
            // getPreparedCriteria.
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
            while (rs.next()) {
                // A new iterator is created for each row, because getMapFromRS uses up the join
                // list while it walks down the chain of DAOs. Starting at 1 with no current Join
                // means the first Join supplies the alias for this table.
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
     * Same as the join variant, but based on FIND_BY_BASE and mapping each row with
     * getEntityFromRS. A null cb selects the whole table. It returns null on a SQLException and an
     * empty list when no rows match.
     */
    @Override
    public List<Importeguias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Importeguias o = null;
        List<Importeguias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // findAll reaches this branch through findBy(null).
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
                // getEntityFromRS returns null only for a null ResultSet, so here every row
                // produces an object.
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

    @Override
    public List<Importeguias> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb's criteria added in the same way as findBy and returns the integer in
     * column 1 of the first row. It returns 0 when the query gives no row and -1 on a
     * SQLException. query must return the count as its first column.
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
            // A COUNT(*) query always returns one row, so rows stays 0 only for a query given by
            // the caller that returns nothing.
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
     * Counts the rows of talones.importeguias that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, because a null cb adds no filter to GET_COUNT.
     */
    @Override
    public int getCount() {
        return getCount(null);

    }

    /**
     * Asks the database for its clock instead of the JVM's and returns the Timestamp as a Date. It
     * returns null on failure. It does not touch lastQuery, so the logged text is the literal
     * query.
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
     * Reads the current row by plain column names, so it only suits result sets whose column
     * labels are not qualified, such as those from FIND_BY_BASE. The cursor must already be on a
     * row. A null rs gives null.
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
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the columns labeled "alias.column" in the current row. It
     * then passes the same row to the DAO of the next Join, which returns the ModelMap that this
     * method adds its model to. The chain therefore ends with a new empty ModelMap, and models are
     * added in reverse join order as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int i, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Importeguias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from another DAO in the chain gets its Join as actual and uses that
            // alias. The first call gets null and takes its alias from the first Join in the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Importeguias();
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            // i is not used to read columns here; labels are used instead. It advances once per
            // column, so the next DAO gets an offset 24 higher. For example, 1 on entry becomes 25
            // when passed on.
            i++;
            o.setTotalflete(rs.getDouble(alias + ".totalflete"));
            i++;
            o.setTotalseguro(rs.getDouble(alias + ".totalseguro"));
            i++;
            o.setTotalcapufe(rs.getDouble(alias + ".totalcapufe"));
            i++;
            o.setTotalrecoleccion(rs.getDouble(alias + ".totalrecoleccion"));
            i++;
            o.setTotalentrega(rs.getDouble(alias + ".totalentrega"));
            i++;
            o.setTotalmaniobras(rs.getDouble(alias + ".totalmaniobras"));
            i++;
            o.setTotalcdp(rs.getDouble(alias + ".totalcdp"));
            i++;
            o.setTotalferry(rs.getDouble(alias + ".totalferry"));
            i++;
            o.setTotaldescuento(rs.getDouble(alias + ".totaldescuento"));
            i++;
            o.setTotalolrvc(rs.getDouble(alias + ".totalolrvc"));
            i++;
            o.setTotalotros(rs.getDouble(alias + ".totalotros"));
            i++;
            o.setTotalgps(rs.getDouble(alias + ".totalgps"));
            i++;
            o.setTotalsubtotal(rs.getDouble(alias + ".totalsubtotal"));
            i++;
            o.setTotaliva(rs.getDouble(alias + ".totaliva"));
            i++;
            o.setTotalretencion(rs.getDouble(alias + ".totalretencion"));
            i++;
            o.setTotalotrasLineas(rs.getDouble(alias + ".totalotrasLineas"));
            i++;
            o.setTotaltotal(rs.getDouble(alias + ".totaltotal"));
            i++;
            o.setTotalvalordeclarado(rs.getDouble(alias + ".totalvalordeclarado"));
            i++;
            o.setTotalbultos(rs.getInt(alias + ".totalbultos"));
            i++;
            o.setTotalpeso(rs.getDouble(alias + ".totalpeso"));
            i++;
            o.setTotaldetalones(rs.getInt(alias + ".totaldetalones"));
            i++;
            o.setTotaldetalonesocurre(rs.getInt(alias + ".totaldetalonesocurre"));
            i++;
            o.setEscompleto(rs.getInt(alias + ".escompleto"));
            i++;

            // Takes the next Join from the same iterator, so each Join in jb's list is used by
            // exactly one DAO in the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // Gets the DAO instance for the Join's class from the Guice injector, so the
                    // class must be one the injector can build.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, i, join, j);
                }
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds its
                // model to this same instance.
                mc = new ModelMap(new HashMap<>());
            }
            // Keyed by alias, so two joins with the same alias would share one key in the map.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE that sets just the fields that differ between before and after,
     * with the parameters rendered inline. It returns an empty string when nothing differs. The
     * SQL is never executed; edit has already sent the full UPDATE.
     */
    private String getShortUpdate(Importeguias before, Importeguias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.importeguias SET ";
        // Both objects come from the same no_guia lookup in edit, so this branch only adds a
        // column when the two strings are not equal.
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        // The primitive values are compared with !=, so a double field counts as changed as soon
        // as its bits differ, for example 0.1 + 0.2 compared with 0.3.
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
        // When the text still equals the prefix, no column changed.
        if (!temp.equals("UPDATE talones.importeguias SET ")) {
            // Removes the trailing ", " left by the last column that was added. For example, "SET
            // totalflete = ?, " becomes "SET totalflete = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_guia = ?";
            // The WHERE value is added after all SET values, so the list order matches the order
            // of the ? marks in temp.
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // edit stores this empty string as lastQuery when the update left every field as it was.
        return "";
    }
}
