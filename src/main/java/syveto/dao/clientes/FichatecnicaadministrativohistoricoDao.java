/*
 * Reads and writes rows of the clientes.fichatecnicaadministrativohistorico table, whose rows are
 * identified by the pair idfichatecnicaadministrativohistorico and idfichatecnica. Each public
 * method opens its own connection through persistencia.connect(server), binds parameters in
 * placeholder order, stores the rendered SQL in lastQuery, and closes result set, statement and
 * connection in its finally block. Failures are logged through LoggerUtils and reported to the
 * caller as -1 or null instead of being thrown. edit first calls find to load the stored row, runs
 * the full UPDATE, then replaces lastQuery with getShortUpdate's text listing only the changed
 * columns. The two-argument findBy turns each joined row into a ModelMap by chaining getMapFromRS
 * through the DAO of each join in turn.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicaadministrativohistorico;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every call overwrites the shared lastQuery field, so concurrent calls on one instance overwrite
 * each other's recorded SQL.
 */
public class FichatecnicaadministrativohistoricoDao implements GenericDao<Fichatecnicaadministrativohistorico> {

    /**
     * Source of connections, keyed by the server name; every method asks it for a new connection
     * and closes that connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Server name injected under the name "Server13" and passed unchanged to every
     * persistencia.connect call.
     */
    protected String server;

    /**
     * Rendered SQL of the latest call, with parameters filled in, kept for logging and for
     * getLastQuery; most methods reset it to "" first, getCurrentDate does not touch it.
     */
    protected String lastQuery = "";

    /**
     * Base count query for getCount(cb); criteria text is appended to it exactly as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fichatecnicaadministrativohistorico";

    /**
     * Base SELECT used by findBy(cb) and findAll; criteria, with or without a WHERE, is appended
     * directly after the table name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.fichatecnicaadministrativohistorico";

    /**
     * Both key columns are required, and find binds them in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicaadministrativohistorico WHERE " +
            "idfichatecnicaadministrativohistorico = ? AND idfichatecnica = ? ";

    /**
     * The first column is given as null so the database supplies that value; the twelve
     * placeholders must follow the table's column order from the second column on, which create
     * mirrors exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.fichatecnicaadministrativohistorico VALUES " +
            "(null,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.fichatecnicaadministrativohistorico WHERE " +
            "idfichatecnicaadministrativohistorico = ? AND idfichatecnica = ? ";

    /**
     * Sets the eleven non-key columns; the two key columns come last in the WHERE clause, so edit
     * binds them after all the SET values.
     */
    private static final String UPDATE = "UPDATE clientes.fichatecnicaadministrativohistorico SET concredito = ?, " +
            "horariorevision = ?, horariopago = ?, procesocobranza = ?, diasretornoevidencia = ?, sucursalretornoevi " +
            "= ?, sucursalresponsablecobro = ?, estatus = ?, idpersonalmod = ?, fechaMod = ?, horaMod = ? WHERE " +
            "idfichatecnicaadministrativohistorico = ? AND idfichatecnica = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the named server string.
     */
    @Inject
    public FichatecnicaadministrativohistoricoDao(
            Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened UPDATE from getShortUpdate, which is "" when no column
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Fichatecnicaadministrativohistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the id the
            // database assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // The index sequence must match the INSERT placeholders one for one; adding or
            // reordering a column means changing both.
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getConcredito());
            // java.util.Date values are rebuilt as java.sql.Time from their millisecond value, and
            // a null field is bound as null.
            pp.setTime(i++, o.getHorariorevision() != null ? new Time(o.getHorariorevision().getTime()) : null);
            pp.setTime(i++, o.getHorariopago() != null ? new Time(o.getHorariopago().getTime()) : null);
            pp.setString(i++, o.getProcesocobranza());
            pp.setInt(i++, o.getDiasretornoevidencia());
            pp.setString(i++, o.getSucursalretornoevi());
            pp.setString(i++, o.getSucursalresponsablecobro());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);

            // lastQuery is set before execution so the log entry in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if a generated key row
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught above.
        return -1;
    }

    @Override
    public int edit(Fichatecnicaadministrativohistorico obj) {
        lastQuery = "";
        // The stored row is loaded with obj's own keys and later serves as the "before" side for
        // getShortUpdate.
        Fichatecnicaadministrativohistorico original = this.find(obj);

        if (original == null) {
            return -1;
        }

        Fichatecnicaadministrativohistorico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getConcredito());
            pp.setTime(i++, o.getHorariorevision() != null ? new Time(o.getHorariorevision().getTime()) : null);
            pp.setTime(i++, o.getHorariopago() != null ? new Time(o.getHorariopago().getTime()) : null);
            pp.setString(i++, o.getProcesocobranza());
            pp.setInt(i++, o.getDiasretornoevidencia());
            pp.setString(i++, o.getSucursalretornoevi());
            pp.setString(i++, o.getSucursalresponsablecobro());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
            // The key values go last because UPDATE lists them in its WHERE clause after the
            // eleven SET columns.
            pp.setInt(i++, o.getIdfichatecnicaadministrativohistorico());
            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // JDBC update counts are zero or more, so after a successful run lastQuery is
            // rewritten to list only the changed columns; if nothing differs it becomes "".
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Fichatecnicaadministrativohistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfichatecnicaadministrativohistorico());
            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Fichatecnicaadministrativohistorico find(Fichatecnicaadministrativohistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfichatecnicaadministrativohistorico());
            pp.setInt(i++, o.getIdfichatecnica());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read, since the key pair is expected to identify one row.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(
            CriteriaBuilder cb,
            JoinBuilder jb) {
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
            // With no criteria the join text runs as is; criteria with no values is appended
            // without WHERE, so its text must carry its own leading keyword; criteria with values
            // gets " WHERE " in front.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            // Values are bound with setObject in list order starting at 1, so their count and
            // order must match the placeholders in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, with index 1 and no current
                // join, so getMapFromRS takes the first join's alias from the iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Fichatecnicaadministrativohistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fichatecnicaadministrativohistorico o = null;
        List<Fichatecnicaadministrativohistorico> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Fichatecnicaadministrativohistorico> findAll() {
        // A null criteria makes findBy run the bare SELECT * with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(
            CriteriaBuilder cb,
            String query) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query, filtered by cb when given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Fichatecnicaadministrativohistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Fichatecnicaadministrativohistorico o = null;
        if (rs != null) {
            o = new Fichatecnicaadministrativohistorico();
            o.setIdfichatecnicaadministrativohistorico(rs.getInt("idfichatecnicaadministrativohistorico"));
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setConcredito(rs.getInt("concredito"));
            o.setHorariorevision(rs.getTime("horariorevision"));
            o.setHorariopago(rs.getTime("horariopago"));
            o.setProcesocobranza(rs.getString("procesocobranza"));
            o.setDiasretornoevidencia(rs.getInt("diasretornoevidencia"));
            o.setSucursalretornoevi(rs.getString("sucursalretornoevi"));
            o.setSucursalresponsablecobro(rs.getString("sucursalresponsablecobro"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(
            ResultSet rs,
            int index,
            Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fichatecnicaadministrativohistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Thirteen columns are read here and index rises once per column, so an index of 1 on
            // entry becomes 14 when passed on; the reads themselves use column labels, not index.
            o = new Fichatecnicaadministrativohistorico();
            o.setIdfichatecnicaadministrativohistorico(rs.getInt(alias + ".idfichatecnicaadministrativohistorico"));

            index++;
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));

            index++;
            o.setConcredito(rs.getInt(alias + ".concredito"));

            index++;
            o.setHorariorevision(rs.getTime(alias + ".horariorevision"));

            index++;
            o.setHorariopago(rs.getTime(alias + ".horariopago"));

            index++;
            o.setProcesocobranza(rs.getString(alias + ".procesocobranza"));

            index++;
            o.setDiasretornoevidencia(rs.getInt(alias + ".diasretornoevidencia"));

            index++;
            o.setSucursalretornoevi(rs.getString(alias + ".sucursalretornoevi"));

            index++;
            o.setSucursalresponsablecobro(rs.getString(alias + ".sucursalresponsablecobro"));

            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));

            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));

            index++;
            o.setFechaMod(rs.getDate(alias + ".fechaMod"));

            index++;
            o.setHoraMod(rs.getTime(alias + ".horaMod"));

            index++;
            // The same iterator is passed down the chain, so each join is used once, in list
            // order, by the DAO named in it.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole findBy call fails and
                // is logged.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the Guice injector and continues
                // mapping the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier level fills as the
                // recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            // Each level stores its entity under its own alias, so aliases must be distinct within
            // one join list.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for lastQuery only, an UPDATE naming only the columns whose values differ between
     * before and after, with values filled in by DBUtils; it runs nothing against the database.
     */
    private String getShortUpdate(
            Fichatecnicaadministrativohistorico before,
            Fichatecnicaadministrativohistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.fichatecnicaadministrativohistorico SET ";
        // before was loaded by after's keys, so the two key comparisons normally find no
        // difference.
        if (before.getIdfichatecnicaadministrativohistorico() != after
                .getIdfichatecnicaadministrativohistorico()) {
            temp += "idfichatecnicaadministrativohistorico = ?, ";
            lista.add(after.getIdfichatecnicaadministrativohistorico());
        }
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getConcredito() != after.getConcredito()) {
            temp += "concredito = ?, ";
            lista.add(after.getConcredito());
        }
        // A nullable time or date field counts as changed when before is non-null and not equal to
        // after, which includes after being null.
        if (before.getHorariorevision() != null && !before.getHorariorevision()
                .equals(after.getHorariorevision())) {
            temp += "horariorevision = ?, ";
            lista.add(after.getHorariorevision());
        } else if (before.getHorariorevision() != after.getHorariorevision() && (before.getHorariorevision() == null
                || after.getHorariorevision() == null)) {
            temp += "horariorevision = ?, ";
            lista.add(after.getHorariorevision());
        }
        if (before.getHorariopago() != null && !before.getHorariopago().equals(after.
                getHorariopago())) {
            temp += "horariopago = ?, ";
            lista.add(after.getHorariopago());
        } else if (before.getHorariopago() != after.getHorariopago() && (before.getHorariopago()
                == null || after.getHorariopago() == null)) {
            temp += "horariopago = ?, ";
            lista.add(after.getHorariopago());
        }
        // String fields are compared with equals on the before value.
        if (!before.getProcesocobranza().equals(after.getProcesocobranza())) {
            temp += "procesocobranza = ?, ";
            lista.add(after.getProcesocobranza());
        }
        if (before.getDiasretornoevidencia() != after.getDiasretornoevidencia()) {
            temp += "diasretornoevidencia = ?, ";
            lista.add(after.getDiasretornoevidencia());
        }
        if (!before.getSucursalretornoevi().equals(after.getSucursalretornoevi())) {
            temp += "sucursalretornoevi = ?, ";
            lista.add(after.getSucursalretornoevi());
        }
        if (!before.getSucursalresponsablecobro().equals(after.getSucursalresponsablecobro())) {
            temp += "sucursalresponsablecobro = ?, ";
            lista.add(after.getSucursalresponsablecobro());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if (before.getFechaMod() != null && !before.getFechaMod().equals(after.
                getFechaMod())) {
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        } else if (before.getFechaMod() != after.getFechaMod() && (before.getFechaMod()
                == null || after.getFechaMod() == null)) {
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }
        if (before.getHoraMod() != null && !before.getHoraMod().equals(after.
                getHoraMod())) {
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        } else if (before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null
                || after.getHoraMod() == null)) {
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }

        // Text still equal to the bare prefix means no column differed, and the method then
        // returns "".
        if (!temp.equals("UPDATE clientes.fichatecnicaadministrativohistorico SET ")) {
            // Cuts the trailing ", " left by the last column added; for example a change only to
            // estatus from 1 to 2 gives "UPDATE ... SET estatus = 2 WHERE ..." once the key values
            // are appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnicaadministrativohistorico = ? AND idfichatecnica = ?";
            lista.add(after.getIdfichatecnicaadministrativohistorico());
            lista.add(after.getIdfichatecnica());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
