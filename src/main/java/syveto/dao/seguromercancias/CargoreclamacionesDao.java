/*
 * Reads and writes rows of the seguromercancias.cargoreclamaciones table as Cargoreclamaciones
 * objects, each identified by the pair idreclamacion and idfolio. Every public operation opens its
 * own connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in a finally block. Before
 * running its statement, each operation except getCurrentDate sets lastQuery to a printable form
 * of the SQL; that text is also what the error log receives. Failures are logged and returned as
 * -1 or null instead of thrown. For join queries, getMapFromRS hands the same result row along a
 * chain of DAOs.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Cargoreclamaciones;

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
 * The only state shared between calls is lastQuery, so two calls running at the same time on one
 * instance overwrite each other's text.
 */
public class CargoreclamacionesDao implements GenericDao<Cargoreclamaciones> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed when that operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to every persistencia.connect call, injected under the binding
     * name Server13.
     */
    protected String server;
    /**
     * Printable SQL of the latest statement with its parameters filled in by DBUtils. It is empty
     * after construction and is reset to empty at the start of each operation except
     * getCurrentDate.
     */
    protected String lastQuery;

    /**
     * Count query with no WHERE clause; getCount appends the criteria text to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "seguromercancias.cargoreclamaciones";
    /**
     * Base select with no WHERE clause, so the findBy criteria can be appended directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM "
            + "seguromercancias.cargoreclamaciones";
    /**
     * Selects by the composite key, with idreclamacion bound first and idfolio second.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " "
            + "WHERE idreclamacion = ? "
            + "AND idfolio = ? ";
    /**
     * Has no column list, so values bind by position and must follow the table's column order;
     * create binds 24 values in the same order getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO "
            + "seguromercancias.cargoreclamaciones VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the composite key, with parameters in the same order as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM "
            + "seguromercancias.cargoreclamaciones "
            + "WHERE idreclamacion = ? "
            + "AND idfolio = ? ";
    /**
     * Sets the 22 non-key columns in this order, then the two key columns in the WHERE clause;
     * edit binds its parameters in exactly this sequence.
     */
    private static final String UPDATE = "UPDATE "
            + "seguromercancias.cargoreclamaciones SET "
            + "unidadsuc = ?, "
            + "idoperadorsuc = ?, "
            + "idoficinasuc = ?, "
            + "idmotivosuc = ?, "
            + "cargosuc = ?, "
            + "unidadcorp = ?, "
            + "unidadcorp2 = ?, "
            + "idoperadorcorp = ?, "
            + "idoperadorcorp2 = ?, "
            + "idoficinacorp = ?, "
            + "idoficinacorp2 = ?, "
            + "idmotivocorp = ?, "
            + "cargoaoperadorcorp = ?, "
            + "cargoaoperadorcorp2 = ?, "
            + "cargoaoficinacorp = ?, "
            + "cargoaoficinacorp2 = ?, "
            + "cargoaseguromerccorp = ?, "
            + "cargototalcorp = ?, "
            + "agregaop = ?, "
            + "agregasuc = ?, "
            + "cargodpto = ?, "
            + "cargodpto2 = ? "
            + "WHERE idreclamacion = ? "
            + "AND idfolio = ?";

    /**
     * Guice builds this DAO and supplies the Persistencia and the server name bound as Server13.
     */
    @Inject
    public CargoreclamacionesDao(Persistencia persistencia,
            @Named("Server13") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent operation. After an SQLException it holds the
     * statement that failed if that statement had been built; if prepareStatement itself failed,
     * it is still the empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1 for this single-row insert, not a
     * generated key, and -1 on SQLException. connect runs before the try, so anything it throws
     * reaches the caller and is not logged here.
     */
    @Override
    public long create(Cargoreclamaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based; each i++ binds the current slot and moves to the
            // next, so the setter order must match the INSERT column order.
            int i = 1;

            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getUnidadsuc());
            pp.setInt(i++, o.getIdoperadorsuc());
            pp.setString(i++, o.getIdoficinasuc());
            pp.setInt(i++, o.getIdmotivosuc());
            pp.setDouble(i++, o.getCargosuc());
            pp.setInt(i++, o.getUnidadcorp());
            pp.setInt(i++, o.getUnidadcorp2());
            pp.setInt(i++, o.getIdoperadorcorp());
            pp.setInt(i++, o.getIdoperadorcorp2());
            pp.setString(i++, o.getIdoficinacorp());
            pp.setString(i++, o.getIdoficinacorp2());
            pp.setInt(i++, o.getIdmotivocorp());
            pp.setDouble(i++, o.getCargoaoperadorcorp());
            pp.setDouble(i++, o.getCargoaoperadorcorp2());
            pp.setDouble(i++, o.getCargoaoficinacorp());
            pp.setDouble(i++, o.getCargoaoficinacorp2());
            pp.setDouble(i++, o.getCargoaseguromerccorp());
            pp.setDouble(i++, o.getCargototalcorp());
            pp.setInt(i++, o.getAgregaop());
            pp.setInt(i++, o.getAgregasuc());
            pp.setInt(i++, o.getCargodpto());
            pp.setInt(i++, o.getCargodpto2());

            // Built before execution so that the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Loads the stored row through find before writing, and returns -1 without updating when no
     * row matches the key or find fails. In that case lastQuery still holds the SELECT that find
     * ran. On success it returns the row count from executeUpdate.
     */
    @Override
    public int edit(Cargoreclamaciones obj) {
        lastQuery = "";
        // The stored copy is kept only so that getShortUpdate can compare it with obj after the
        // update.
        Cargoreclamaciones original = find(obj);
        if (original != null) {
            Cargoreclamaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binds the 22 SET values in the order of the UPDATE constant and then the two key
                // values, so 24 parameters in total.
                pp.setInt(i++, o.getUnidadsuc());
                pp.setInt(i++, o.getIdoperadorsuc());
                pp.setString(i++, o.getIdoficinasuc());
                pp.setInt(i++, o.getIdmotivosuc());
                pp.setDouble(i++, o.getCargosuc());
                pp.setInt(i++, o.getUnidadcorp());
                pp.setInt(i++, o.getUnidadcorp2());
                pp.setInt(i++, o.getIdoperadorcorp());
                pp.setInt(i++, o.getIdoperadorcorp2());
                pp.setString(i++, o.getIdoficinacorp());
                pp.setString(i++, o.getIdoficinacorp2());
                pp.setInt(i++, o.getIdmotivocorp());
                pp.setDouble(i++, o.getCargoaoperadorcorp());
                pp.setDouble(i++, o.getCargoaoperadorcorp2());
                pp.setDouble(i++, o.getCargoaoficinacorp());
                pp.setDouble(i++, o.getCargoaoficinacorp2());
                pp.setDouble(i++, o.getCargoaseguromerccorp());
                pp.setDouble(i++, o.getCargototalcorp());
                pp.setInt(i++, o.getAgregaop());
                pp.setInt(i++, o.getAgregasuc());
                pp.setInt(i++, o.getCargodpto());
                pp.setInt(i++, o.getCargodpto2());
                pp.setInt(i++, o.getIdreclamacion());
                pp.setString(i++, o.getIdfolio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // For DML, executeUpdate returns zero or more, so after a successful update
                // lastQuery is replaced by the changed-columns form. If no field differs from the
                // stored row, lastQuery becomes the empty string.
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
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has this key and -1 on
     * SQLException. Only the two key fields of o are read.
     */
    @Override
    public int remove(Cargoreclamaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getIdfolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Only idreclamacion and idfolio of the argument are used. It returns a new object built from
     * the first matching row, or null both when no row matches and when an SQLException occurs.
     */
    @Override
    public Cargoreclamaciones find(Cargoreclamaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getIdfolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the parameter to the freshly built entity; the caller's object is left
                // unchanged.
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
    }

    /**
     * Runs the select produced by the JoinBuilder and returns one ModelMap per row that holds the
     * model of every joined table. A null jb returns an empty list without querying. Any
     * exception, including the RuntimeException raised by getMapFromRS for a join with no DAO, is
     * logged and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb != null) {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // When cb has values, " WHERE " is inserted before the criteria text. Otherwise
                // the criteria text is appended as is, so any keyword or spacing it needs must
                // come from getPreparedCriteria itself.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if (cb.getValuesList() != null
                            && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                // Criteria values bind in list order starting at position 1, matching the
                // placeholders in getPreparedCriteria.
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
                    // Each row gets a fresh iterator over the join list, starting index 1 and no
                    // current join, so the first join's alias is taken by this DAO's own columns.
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
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Builds the query the same way as the join version, but over FIND_BY_BASE, and maps rows with
     * getEntityFromRS. A null cb selects every row. No match gives an empty list, while an
     * SQLException gives null.
     */
    @Override
    public List<Cargoreclamaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cargoreclamaciones o = null;
        List<Cargoreclamaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null
                        && !cb.getValuesList().isEmpty()) {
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
    }

    /**
     * Passing null criteria makes findBy run FIND_BY_BASE unchanged, which returns every row.
     */
    @Override
    public List<Cargoreclamaciones> findAll() {
        return findBy(null);
    }

    /**
     * query is a base count statement supplied by the caller, and the criteria are appended
     * exactly as in findBy. The result is column 1 of the first row, 0 if no row comes back, and
     * -1 on SQLException.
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
                if (cb.getValuesList() != null
                        && !cb.getValuesList().isEmpty()) {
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
    }

    /**
     * Counts with the table's own COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria makes the count cover the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not from the JVM. It returns the Timestamp
     * as a Date, or null if no row comes back or on SQLException. It does not touch lastQuery; on
     * failure it logs the literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            final String current = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(current);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, using unqualified column names, so the caller must
     * call rs.next() first. A null rs gives null. By JDBC rules, SQL NULL in the int and double
     * columns comes back as 0.
     */
    @Override
    public Cargoreclamaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Cargoreclamaciones o = null;
        if (rs != null) {
            o = new Cargoreclamaciones();

            o.setIdreclamacion(rs.getInt("idreclamacion"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setUnidadsuc(rs.getInt("unidadsuc"));
            o.setIdoperadorsuc(rs.getInt("idoperadorsuc"));
            o.setIdoficinasuc(rs.getString("idoficinasuc"));
            o.setIdmotivosuc(rs.getInt("idmotivosuc"));
            o.setCargosuc(rs.getDouble("cargosuc"));
            o.setUnidadcorp(rs.getInt("unidadcorp"));
            o.setUnidadcorp2(rs.getInt("unidadcorp2"));
            o.setIdoperadorcorp(rs.getInt("idoperadorcorp"));
            o.setIdoperadorcorp2(rs.getInt("idoperadorcorp2"));
            o.setIdoficinacorp(rs.getString("idoficinacorp"));
            o.setIdoficinacorp2(rs.getString("idoficinacorp2"));
            o.setIdmotivocorp(rs.getInt("idmotivocorp"));
            o.setCargoaoperadorcorp(rs.getDouble("cargoaoperadorcorp"));
            o.setCargoaoperadorcorp2(rs.getDouble("cargoaoperadorcorp2"));
            o.setCargoaoficinacorp(rs.getDouble("cargoaoficinacorp"));
            o.setCargoaoficinacorp2(rs.getDouble("cargoaoficinacorp2"));
            o.setCargoaseguromerccorp(rs.getDouble("cargoaseguromerccorp"));
            o.setCargototalcorp(rs.getDouble("cargototalcorp"));
            o.setAgregaop(rs.getInt("agregaop"));
            o.setAgregasuc(rs.getInt("agregasuc"));
            o.setCargodpto(rs.getInt("cargodpto"));
            o.setCargodpto2(rs.getInt("cargodpto2"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps one step of a join chain. The alias comes from actual when one is passed, otherwise
     * from the next join in the iterator. The method fills a Cargoreclamaciones from columns
     * labelled alias.column and then lets the next join's DAO build the map. Returns null when rs
     * or join is null; findBy skips such rows.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        String alias;
        Cargoreclamaciones o = null;

        if (rs != null && join != null) {
            alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cargoreclamaciones();

            // Columns are looked up by label, not by position. index only counts the 24 columns
            // read so that the next DAO receives the following offset: starting from 1 in findBy,
            // it reaches 25.
            o.setIdreclamacion(rs.getInt(alias + ".idreclamacion"));
            index++;
            o.setIdfolio(rs.getString(alias + ".idfolio"));
            index++;
            o.setUnidadsuc(rs.getInt(alias + ".unidadsuc"));
            index++;
            o.setIdoperadorsuc(rs.getInt(alias + ".idoperadorsuc"));
            index++;
            o.setIdoficinasuc(rs.getString(alias + ".idoficinasuc"));
            index++;
            o.setIdmotivosuc(rs.getInt(alias + ".idmotivosuc"));
            index++;
            o.setCargosuc(rs.getDouble(alias + ".cargosuc"));
            index++;
            o.setUnidadcorp(rs.getInt(alias + ".unidadcorp"));
            index++;
            o.setUnidadcorp2(rs.getInt(alias + ".unidadcorp2"));
            index++;
            o.setIdoperadorcorp(rs.getInt(alias + ".idoperadorcorp"));
            index++;
            o.setIdoperadorcorp2(rs.getInt(alias + ".idoperadorcorp2"));
            index++;
            o.setIdoficinacorp(rs.getString(alias + ".idoficinacorp"));
            index++;
            o.setIdoficinacorp2(rs.getString(alias + ".idoficinacorp2"));
            index++;
            o.setIdmotivocorp(rs.getInt(alias + ".idmotivocorp"));
            index++;
            o.setCargoaoperadorcorp(rs.getDouble(alias + ".cargoaoperadorcorp"));
            index++;
            o.setCargoaoperadorcorp2(rs.getDouble(alias + ".cargoaoperadorcorp2"));
            index++;
            o.setCargoaoficinacorp(rs.getDouble(alias + ".cargoaoficinacorp"));
            index++;
            o.setCargoaoficinacorp2(rs.getDouble(alias + ".cargoaoficinacorp2"));
            index++;
            o.setCargoaseguromerccorp(rs.getDouble(alias + ".cargoaseguromerccorp"));
            index++;
            o.setCargototalcorp(rs.getDouble(alias + ".cargototalcorp"));
            index++;
            o.setAgregaop(rs.getInt(alias + ".agregaop"));
            index++;
            o.setAgregasuc(rs.getInt(alias + ".agregasuc"));
            index++;
            o.setCargodpto(rs.getInt(alias + ".cargodpto"));
            index++;
            o.setCargodpto2(rs.getInt(alias + ".cargodpto2"));
            index++;

            // When more joins remain, the next join's DAO comes from the Guice injector and is
            // called with the same row, the shared iterator and that join as actual, so each DAO
            // consumes one join and recurses. The last DAO in the chain creates the empty
            // ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The injector returns an instance of the DAO class stored on the join; the
                    // raw cast relies on that class implementing GenericDao.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so the map already holds the models of the
            // later joins and this model is added under its alias.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the edited object, using the edited values. It is used only as the text of lastQuery
     * and is never executed. Doubles are compared with !=, so any difference, however small,
     * counts as a change.
     */
    private String getShortUpdate(Cargoreclamaciones before, Cargoreclamaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.cargoreclamaciones SET ";
        if (before.getIdreclamacion() != after.getIdreclamacion()) {
            temp += "idreclamacion = ?, ";
            lista.add(after.getIdreclamacion());
        }
        if (!before.getIdfolio().equals(after.getIdfolio())) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getUnidadsuc() != after.getUnidadsuc()) {
            temp += "unidadsuc = ?, ";
            lista.add(after.getUnidadsuc());
        }
        if (before.getIdoperadorsuc() != after.getIdoperadorsuc()) {
            temp += "idoperadorsuc = ?, ";
            lista.add(after.getIdoperadorsuc());
        }
        if (!before.getIdoficinasuc().equals(after.getIdoficinasuc())) {
            temp += "idoficinasuc = ?, ";
            lista.add(after.getIdoficinasuc());
        }
        if (before.getIdmotivosuc() != after.getIdmotivosuc()) {
            temp += "idmotivosuc = ?, ";
            lista.add(after.getIdmotivosuc());
        }
        if (before.getCargosuc() != after.getCargosuc()) {
            temp += "cargosuc = ?, ";
            lista.add(after.getCargosuc());
        }
        if (before.getUnidadcorp() != after.getUnidadcorp()) {
            temp += "unidadcorp = ?, ";
            lista.add(after.getUnidadcorp());
        }
        if (before.getUnidadcorp2() != after.getUnidadcorp2()) {
            temp += "unidadcorp2 = ?, ";
            lista.add(after.getUnidadcorp2());
        }
        if (before.getIdoperadorcorp() != after.getIdoperadorcorp()) {
            temp += "idoperadorcorp = ?, ";
            lista.add(after.getIdoperadorcorp());
        }
        if (before.getIdoperadorcorp2() != after.getIdoperadorcorp2()) {
            temp += "idoperadorcorp2 = ?, ";
            lista.add(after.getIdoperadorcorp2());
        }
        if (!before.getIdoficinacorp().equals(after.getIdoficinacorp())) {
            temp += "idoficinacorp = ?, ";
            lista.add(after.getIdoficinacorp());
        }
        if (!before.getIdoficinacorp2().equals(after.getIdoficinacorp2())) {
            temp += "idoficinacorp2 = ?, ";
            lista.add(after.getIdoficinacorp2());
        }
        if (before.getIdmotivocorp() != after.getIdmotivocorp()) {
            temp += "idmotivocorp = ?, ";
            lista.add(after.getIdmotivocorp());
        }
        if (before.getCargoaoperadorcorp() != after.getCargoaoperadorcorp()) {
            temp += "cargoaoperadorcorp = ?, ";
            lista.add(after.getCargoaoperadorcorp());
        }
        if (before.getCargoaoperadorcorp2() != after.getCargoaoperadorcorp2()) {
            temp += "cargoaoperadorcorp2 = ?, ";
            lista.add(after.getCargoaoperadorcorp2());
        }
        if (before.getCargoaoficinacorp() != after.getCargoaoficinacorp()) {
            temp += "cargoaoficinacorp = ?, ";
            lista.add(after.getCargoaoficinacorp());
        }
        if (before.getCargoaoficinacorp2() != after.getCargoaoficinacorp2()) {
            temp += "cargoaoficinacorp2 = ?, ";
            lista.add(after.getCargoaoficinacorp2());
        }
        if (before.getCargoaseguromerccorp() != after.getCargoaseguromerccorp()) {
            temp += "cargoaseguromerccorp = ?, ";
            lista.add(after.getCargoaseguromerccorp());
        }
        if (before.getCargototalcorp() != after.getCargototalcorp()) {
            temp += "cargototalcorp = ?, ";
            lista.add(after.getCargototalcorp());
        }
        if (before.getAgregaop() != after.getAgregaop()) {
            temp += "agregaop = ?, ";
            lista.add(after.getAgregaop());
        }
        if (before.getAgregasuc() != after.getAgregasuc()) {
            temp += "agregasuc = ?, ";
            lista.add(after.getAgregasuc());
        }
        if (before.getCargodpto() != after.getCargodpto()) {
            temp += "cargodpto = ?, ";
            lista.add(after.getCargodpto());
        }
        if (before.getCargodpto2() != after.getCargodpto2()) {
            temp += "cargodpto2 = ?, ";
            lista.add(after.getCargodpto2());
        }

        // The text still equals the bare prefix only when no field differed, and then an empty
        // string is returned. Otherwise the trailing ", " (two characters) is cut off. For example
        // "SET cargosuc = ?, agregaop = ?, " becomes "SET cargosuc = ?, agregaop = ?". The key
        // condition is then added, and its two values are appended last to match the placeholder
        // order.
        if (!temp.equals("UPDATE seguromercancias.cargoreclamaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreclamacion = ? AND idfolio = ?";
            lista.add(after.getIdreclamacion());
            lista.add(after.getIdfolio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
