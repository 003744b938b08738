/*
 * Maps rows of the contabilidad.abono table to Abono objects and back, covering insert, full
 * update, delete, lookup by the composite key (idabono, idoficina), criteria searches, joined
 * searches, counts and the database clock. Each operation opens its own connection from
 * persistencia for the injected server name, binds parameters in column order, and closes result
 * set, statement and connection in finally. Before running, most operations store a readable copy
 * of their SQL, with parameter values filled in, in lastQuery; after an edit that copy is replaced
 * by an UPDATE naming only the changed columns. SQL errors are logged with that query and returned
 * as -1 or null instead of being thrown. For joins, getMapFromRS reads this table's columns under
 * its alias and then passes the same row and Join iterator to the next DAO, so one ModelMap ends
 * up with one model per alias.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Abono;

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

public class AbonoDao implements GenericDao<Abono> {

    /**
     * Source of connections; every operation asks it for a new one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Readable SQL of the latest operation on this instance. Most methods reset it to empty first,
     * so it only describes the last call, and it is shared by every thread using the same
     * instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of a plain INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.abono";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.abono";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.abono WHERE idabono = ? AND idoficina = ? ";
    /**
     * Positional insert with 26 placeholders and no column list, so the table's column order must
     * match the order in which create binds the fields.
     */
    private static final String INSERT = "INSERT INTO contabilidad.abono VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO contabilidad.abono VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.abono WHERE idabono = ? AND idoficina = ? ";
    /**
     * Binds the 24 non-key columns first and the two key parts last in the WHERE, so edit must set
     * parameters in exactly that order.
     */
    private static final String UPDATE = "UPDATE contabilidad.abono SET "
            + "fechacap = ?, horacap = ?, fechadep = ?, idempleado = ?, importe = ?, idtipoabono = ?, chequeno = ?, depositono = ?, referenciatranf = ?, observaciones = ?, idbanco = ?, tipobanco = ?, polizano = ?, idcuenta = ?, idmoneda = ?, cantidad = ?, tipoc = ?, hizopago = ?, idvale = ?, noeconomico = ?, idconceptoabono = ?, cvetipoabono = ?, idtiporemesa = ?, idinforme = ? "
            + "WHERE idabono = ? AND idoficina = ?";

    /**
     * Built by the injector; IGNORE starts false, so create uses a plain INSERT until
     * setIGNORE(true) is called.
     */
    @Inject
    public AbonoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }//constructor

    /**
     * Returns what the last call stored. It is empty after an edit where no column differed,
     * because getShortUpdate then returns "".
     */
    public String getLastQuery() {
        return lastQuery;
    }//getLastQuery

    /**
     * Inserts all 26 fields of o, including both key parts supplied by the caller, and returns the
     * affected-row count from executeUpdate rather than a generated key: 1 for a new row, 0 when
     * INSERT IGNORE skips a duplicate key, and -1 on SQLException.
     */
    @Override
    public long create(Abono o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again below so that lastQuery renders the statement that
            // was actually prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdabono());
            pp.setString(i++, o.getIdoficina());
            // A null date stays null so the column gets SQL NULL; otherwise the millisecond value
            // is wrapped in the java.sql type the setter expects. The two lines below apply the
            // same rule to horacap and fechadep.
            pp.setDate(i++, o.getFechacap() != null ? new java.sql.Date(o.getFechacap().getTime()) : null);
            pp.setTime(i++, o.getHoracap() != null ? new java.sql.Time(o.getHoracap().getTime()) : null);
            pp.setDate(i++, o.getFechadep() != null ? new java.sql.Date(o.getFechadep().getTime()) : null);
            pp.setInt(i++, o.getIdempleado());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getIdtipoabono());
            pp.setString(i++, o.getChequeno());
            pp.setString(i++, o.getDepositono());
            pp.setString(i++, o.getReferenciatranf());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getTipobanco());
            pp.setLong(i++, o.getPolizano());
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getIdmoneda());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getTipoc());
            pp.setString(i++, o.getHizopago());
            pp.setString(i++, o.getIdvale());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdconceptoabono());
            pp.setInt(i++, o.getCvetipoabono());
            pp.setInt(i++, o.getIdtiporemesa());
            pp.setInt(i++, o.getIdinforme());

            // Built only after every parameter is bound, from the values PreparedParams recorded,
            // so the logged text matches what runs.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Named key, but this holds the row count returned by executeUpdate.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The log carries lastQuery; the caller only sees -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }//create

    /**
     * Loads the stored row with find first. If none exists, or the lookup fails, it returns -1
     * without writing anything. Otherwise it overwrites all 24 non-key columns with obj's values,
     * keyed by obj's idabono and idoficina, so the key itself cannot change here. It returns the
     * row count, or -1 on SQLException.
     */
    @Override
    public int edit(Abono obj) {
        lastQuery = "";
        // find also resets lastQuery. The loaded row is kept so it can be compared with obj once
        // the update succeeds.
        Abono original = find(obj);
        if (original != null) {
            Abono o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDate(i++, o.getFechacap() != null ? new java.sql.Date(o.getFechacap().getTime()) : null);
                pp.setTime(i++, o.getHoracap() != null ? new java.sql.Time(o.getHoracap().getTime()) : null);
                pp.setDate(i++, o.getFechadep() != null ? new java.sql.Date(o.getFechadep().getTime()) : null);
                pp.setInt(i++, o.getIdempleado());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getIdtipoabono());
                pp.setString(i++, o.getChequeno());
                pp.setString(i++, o.getDepositono());
                pp.setString(i++, o.getReferenciatranf());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdbanco());
                pp.setInt(i++, o.getTipobanco());
                pp.setLong(i++, o.getPolizano());
                pp.setString(i++, o.getIdcuenta());
                pp.setInt(i++, o.getIdmoneda());
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getTipoc());
                pp.setString(i++, o.getHizopago());
                pp.setString(i++, o.getIdvale());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdconceptoabono());
                pp.setInt(i++, o.getCvetipoabono());
                pp.setInt(i++, o.getIdtiporemesa());
                pp.setInt(i++, o.getIdinforme());

                // The key goes last, filling placeholders 25 and 26 of the WHERE clause.
                pp.setLong(i++, o.getIdabono());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it finishes, so after any
                // successful update lastQuery is the short form. For example, if only importe
                // changed from 100.0 to 150.0, it becomes the rendering of "UPDATE
                // contabilidad.abono SET importe = ? WHERE idabono = ? AND idoficina = ?" with
                // 150.0 and the key filled in.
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
        } else {
            return -1;
        }
    }//edit

    /**
     * Deletes by the composite key and ignores every other field of o. Returns 1 when the row
     * existed, 0 when it did not, and -1 on SQLException.
     */
    @Override
    public int remove(Abono o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdabono());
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
    }//remove

    /**
     * Reads only the key fields of o. Returns a new Abono built from the matching row, or null
     * both when no row matches and on SQLException.
     */
    @Override
    public Abono find(Abono o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdabono());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }//find

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per joined alias. A null jb gives an empty list without touching
     * the database. Any exception, including the RuntimeException for a Join without a DAO class,
     * is logged and gives null.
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
                // When the criteria carry values, " WHERE " is placed before the prepared
                // criteria. Without values the criteria text is appended directly, so any clause
                // it holds needs its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the ? marks in getPreparedCriteria.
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
                // Each row gets a new iterator from jb, so the walk always starts again at the
                // first Join and its alias. The column counter starts at 1.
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
    }//findBy

    /**
     * Same filtering rules as the joined form, applied to a plain SELECT * on this table. A null
     * cb returns every row, and each row is mapped by unqualified column name through
     * getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Abono> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Abono o = null;
        List<Abono> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
    }//findBy

    /**
     * Null criteria means no WHERE clause, so this returns every row, or null on failure.
     */
    @Override
    public List<Abono> findAll() {
        return findBy(null);
    }//findAll

    /**
     * Runs query with cb's filter appended by the same rules as findBy and returns the int in the
     * first column of the first row: 0 if no row comes back, -1 on SQLException. For example,
     * GET_COUNT with criteria "idempleado = ?" and values [5] runs "SELECT COUNT(*) FROM
     * contabilidad.abono WHERE idempleado = ?" with 5 bound.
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
    }//getCount

    /**
     * Counts rows of this table that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }//getCount

    @Override
    public int getCount() {
        return getCount(null);
    }//getCount

    /**
     * Takes the time from the database server's clock, not the JVM's, returned as a Timestamp,
     * which is a java.util.Date. Returns null on failure and leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date result = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                result = rs.getTimestamp(1);
            }
            return result;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }//getCurrentDate

    /**
     * Maps the row the cursor currently points at, using unqualified column names; the caller must
     * already have called next. Under JDBC, SQL NULL in the int, long and double columns comes
     * back as 0, while string, date and time columns stay null.
     */
    @Override
    public Abono getEntityFromRS(ResultSet rs) throws SQLException {
        Abono o = null;
        if (rs != null) {
            o = new Abono();
            o.setIdabono(rs.getLong("idabono"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechacap(rs.getDate("fechacap"));
            o.setHoracap(rs.getTime("horacap"));
            o.setFechadep(rs.getDate("fechadep"));
            o.setIdempleado(rs.getInt("idempleado"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdtipoabono(rs.getString("idtipoabono"));
            o.setChequeno(rs.getString("chequeno"));
            o.setDepositono(rs.getString("depositono"));
            o.setReferenciatranf(rs.getString("referenciatranf"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setTipobanco(rs.getInt("tipobanco"));
            o.setPolizano(rs.getLong("polizano"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setTipoc(rs.getDouble("tipoc"));
            o.setHizopago(rs.getString("hizopago"));
            o.setIdvale(rs.getString("idvale"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdconceptoabono(rs.getInt("idconceptoabono"));
            o.setCvetipoabono(rs.getInt("cvetipoabono"));
            o.setIdtiporemesa(rs.getInt("idtiporemesa"));
            o.setIdinforme(rs.getInt("idinforme"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's 26 columns under "alias.column" labels. On the first call actual is null
     * and the alias comes from the next Join in the iterator; later DAOs in the chain receive
     * their Join as actual. If another Join remains, that Join's DAO is fetched from the injector
     * and continues on the same row and iterator. The last DAO in the chain creates the empty
     * ModelMap, and each earlier DAO adds its model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Abono o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Abono();
            o.setIdabono(rs.getLong(alias + ".idabono"));
            // index counts the columns used, rising by 26 here: a first call with 1 hands 27 to
            // the next DAO. Values are still read by label, not by this index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFechacap(rs.getDate(alias + ".fechacap"));
            index++;
            o.setHoracap(rs.getTime(alias + ".horacap"));
            index++;
            o.setFechadep(rs.getDate(alias + ".fechadep"));
            index++;
            o.setIdempleado(rs.getInt(alias + ".idempleado"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdtipoabono(rs.getString(alias + ".idtipoabono"));
            index++;
            o.setChequeno(rs.getString(alias + ".chequeno"));
            index++;
            o.setDepositono(rs.getString(alias + ".depositono"));
            index++;
            o.setReferenciatranf(rs.getString(alias + ".referenciatranf"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setTipobanco(rs.getInt(alias + ".tipobanco"));
            index++;
            o.setPolizano(rs.getLong(alias + ".polizano"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setTipoc(rs.getDouble(alias + ".tipoc"));
            index++;
            o.setHizopago(rs.getString(alias + ".hizopago"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdconceptoabono(rs.getInt(alias + ".idconceptoabono"));
            index++;
            o.setCvetipoabono(rs.getInt(alias + ".cvetipoabono"));
            index++;
            o.setIdtiporemesa(rs.getInt(alias + ".idtiporemesa"));
            index++;
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the row, and the RuntimeException is caught by
                // findBy, which then returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is looked up by class through the injector, so each joined table only
                // needs a DAO that the injector can build.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }//getMapFromRS

    /**
     * Compares the stored row (before) with the values just written (after) and builds an UPDATE
     * that names only the differing columns, rendered with values by DBUtils. Returns "" when
     * nothing differs. Primitive fields are compared with !=, and strings with equals called on
     * before's value.
     */
    private String getShortUpdate(Abono before, Abono after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.abono SET ";

        // edit loads before by after's key, so these two key checks normally find no difference.
        if (before.getIdabono() != after.getIdabono()) {
            temp += "idabono = ?, ";
            lista.add(after.getIdabono());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value. The else-if covers a null before value with a non-null after value: for example,
        // before null and after set fails the first test but passes the second.
        if (before.getFechacap() != null && !before.getFechacap().equals(after.getFechacap())) {
            temp += "fechacap = ?, ";
            lista.add(after.getFechacap());
        } else if (before.getFechacap() != after.getFechacap() && (before.getFechacap() == null || after.getFechacap() == null)) {
            temp += "fechacap = ?, ";
            lista.add(after.getFechacap());
        }
        if (before.getHoracap() != null && !before.getHoracap().equals(after.getHoracap())) {
            temp += "horacap = ?, ";
            lista.add(after.getHoracap());
        } else if (before.getHoracap() != after.getHoracap() && (before.getHoracap() == null || after.getHoracap() == null)) {
            temp += "horacap = ?, ";
            lista.add(after.getHoracap());
        }
        if (before.getFechadep() != null && !before.getFechadep().equals(after.getFechadep())) {
            temp += "fechadep = ?, ";
            lista.add(after.getFechadep());
        } else if (before.getFechadep() != after.getFechadep() && (before.getFechadep() == null || after.getFechadep() == null)) {
            temp += "fechadep = ?, ";
            lista.add(after.getFechadep());
        }
        if (before.getIdempleado() != after.getIdempleado()) {
            temp += "idempleado = ?, ";
            lista.add(after.getIdempleado());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getIdtipoabono().equals(after.getIdtipoabono())) {
            temp += "idtipoabono = ?, ";
            lista.add(after.getIdtipoabono());
        }
        if (!before.getChequeno().equals(after.getChequeno())) {
            temp += "chequeno = ?, ";
            lista.add(after.getChequeno());
        }
        if (!before.getDepositono().equals(after.getDepositono())) {
            temp += "depositono = ?, ";
            lista.add(after.getDepositono());
        }
        if (!before.getReferenciatranf().equals(after.getReferenciatranf())) {
            temp += "referenciatranf = ?, ";
            lista.add(after.getReferenciatranf());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (before.getTipobanco() != after.getTipobanco()) {
            temp += "tipobanco = ?, ";
            lista.add(after.getTipobanco());
        }
        if (before.getPolizano() != after.getPolizano()) {
            temp += "polizano = ?, ";
            lista.add(after.getPolizano());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getTipoc() != after.getTipoc()) {
            temp += "tipoc = ?, ";
            lista.add(after.getTipoc());
        }
        if (!before.getHizopago().equals(after.getHizopago())) {
            temp += "hizopago = ?, ";
            lista.add(after.getHizopago());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdconceptoabono() != after.getIdconceptoabono()) {
            temp += "idconceptoabono = ?, ";
            lista.add(after.getIdconceptoabono());
        }
        if (before.getCvetipoabono() != after.getCvetipoabono()) {
            temp += "cvetipoabono = ?, ";
            lista.add(after.getCvetipoabono());
        }
        if (before.getIdtiporemesa() != after.getIdtiporemesa()) {
            temp += "idtiporemesa = ?, ";
            lista.add(after.getIdtiporemesa());
        }
        if (before.getIdinforme() != after.getIdinforme()) {
            temp += "idinforme = ?, ";
            lista.add(after.getIdinforme());
        }
        // Runs only when at least one column was added. Cutting two characters drops the trailing
        // ", ", so "SET importe = ?, " becomes "SET importe = ?". The key values are added last to
        // fill the WHERE placeholders.
        if (!temp.equals("UPDATE contabilidad.abono SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idabono = ? AND idoficina = ?";
            lista.add(after.getIdabono());
            lista.add(after.getIdoficina());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create on each call, so a change affects only inserts made after it on this
     * instance.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}//AbonoDao
