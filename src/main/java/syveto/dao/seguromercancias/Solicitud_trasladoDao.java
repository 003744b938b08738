/*
 * Reads and writes rows of the seguromercancias.solicitud_traslado table through JDBC prepared
 * statements. Each public method takes a fresh connection from Persistencia for the injected
 * server name and closes the connection, the statement and any result set in its finally block.
 * Before it runs, each method records a rendered SQL text in lastQuery for logging. After edit,
 * lastQuery instead holds a reduced UPDATE listing only the columns that changed. Query methods
 * add CriteriaBuilder criteria to a base SELECT and bind its values in list order. Failures are
 * logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicitud_traslado;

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

public class Solicitud_trasladoDao implements GenericDao<Solicitud_traslado> {

    /**
     * Source of connections; connect(server) is called once per method call, so no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server identifier passed to persistencia.connect on every call; it is set once by the
     * constructor.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, shared by all methods of this instance; each
     * method but getCurrentDate clears it before building its statement, so concurrent calls on
     * one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Base text for getCount(cb); criteria are appended to it exactly as in the find methods.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.solicitud_traslado";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicitud_traslado";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.solicitud_traslado WHERE idsolicitud_traslado = ? ";
    /**
     * Values are positional: the leading null leaves the first column to the database, and the
     * placeholders must follow the setter order in create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.solicitud_traslado VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.solicitud_traslado WHERE idsolicitud_traslado = ? ";
    /**
     * The last placeholder is the row id, so edit binds it after all the SET values.
     */
    private static final String UPDATE = "UPDATE seguromercancias.solicitud_traslado SET idfolio = ?, iddocumentopendiente = ?, cla_talon = ?, idoficina = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ?, tipomovimiento = ?, idmotivo = ?, mercancia = ?, idorigenmercancia = ?, iddestinomercancia = ?, idcargosuc = ?, observacionessuc = ?, conreclamacion = ?, montomovimiento = ?, idcargocorp = ?, observacionescorp = ?, talon_original = ?, tipmerc = ? WHERE idsolicitud_traslado = ?";

    
    /**
     * Guice supplies both arguments; the server string is bound by the name shown in the
     * annotation.
     */
    @Inject
    public Solicitud_trasladoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts one row from every field except the id and returns the generated key, or -1 when a
     * SQLException occurs.
     */
    @Override
    public long create(Solicitud_traslado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Turns the java.util.Date value into java.sql.Date, keeping its milliseconds; a null
            // date is bound as null, not read.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getMercancia());
            pp.setInt(i++, o.getIdorigenmercancia());
            pp.setInt(i++, o.getIddestinomercancia());
            pp.setInt(i++, o.getIdcargosuc());
            pp.setString(i++, o.getObservacionessuc());
            pp.setInt(i++, o.getConreclamacion());
            pp.setDouble(i++, o.getMontomovimiento());
            pp.setInt(i++, o.getIdcargocorp());
            pp.setString(i++, o.getObservacionescorp());
            pp.setString(i++, o.getTalon_original());
            pp.setInt(i++, o.getTipmerc());
            // Rendered before execution so that the catch block logs the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns a generated key, that
            // key replaces it: a one-row insert with key 57 returns 57, and without a key it
            // returns 1.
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
     * Updates every column of the row whose id matches obj. It first loads the stored row so that
     * lastQuery can be reduced to the changed columns. It returns the affected-row count, or -1
     * when no stored row exists or a SQLException occurs.
     */
    @Override
    public int edit(Solicitud_traslado obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; a null result means no
        // row has this id, and the method then returns -1 without running the UPDATE.
        Solicitud_traslado original = find(obj), o = obj;
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The binding order must match the SET list in UPDATE one for one; the id goes
                // last, for the WHERE clause.
                pp.setString(i++, o.getIdfolio());
                pp.setInt(i++, o.getIddocumentopendiente());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getIdmotivo());
                pp.setString(i++, o.getMercancia());
                pp.setInt(i++, o.getIdorigenmercancia());
                pp.setInt(i++, o.getIddestinomercancia());
                pp.setInt(i++, o.getIdcargosuc());
                pp.setString(i++, o.getObservacionessuc());
                pp.setInt(i++, o.getConreclamacion());
                pp.setDouble(i++, o.getMontomovimiento());
                pp.setInt(i++, o.getIdcargocorp());
                pp.setString(i++, o.getObservacionescorp());
                pp.setString(i++, o.getTalon_original());
                pp.setInt(i++, o.getTipmerc());
                pp.setInt(i++, o.getIdsolicitud_traslado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of at least zero on success, so lastQuery is
                // normally replaced. It becomes an empty string when no field differs from the
                // stored row.
                if (key >= 0) {
                    // getShortUpdate can throw SQLException; the catch below then logs the full
                    // UPDATE text already held in lastQuery.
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
     * Deletes by id alone; the other fields of o are ignored. It returns the affected-row count, 0
     * when no row matched, or -1 on SQLException.
     */
    @Override
    public int remove(Solicitud_traslado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud_traslado());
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
     * Only the id of o is read. It returns a new entity built from the matching row, or null when
     * no row matches or the query fails; the caller's object is not modified.
     */
    @Override
    public Solicitud_traslado find(Solicitud_traslado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud_traslado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local reference only; the argument passed in is left unchanged.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Runs the join SQL held in jb and turns each row into a ModelMap with one model per join
     * alias. It returns an empty list when jb is null, before any connection is opened, and null
     * on failure.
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
            // SQL choice: with no criteria the join text runs as is. With a non-empty value list,
            // " WHERE " and the prepared criteria are added. Otherwise the criteria text is
            // appended directly, so it must supply its own spacing and keywords. Example: values
            // [5] and criteria "t.estatus = ?" give "<join> WHERE t.estatus = ?", with 5 bound at
            // position 1.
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
                    // Placeholders are bound from position 1 in list order, so the value order
                    // must match the order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator per row makes each row start again at the first join, whose alias
                // getMapFromRS takes as its own.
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
     * Same WHERE rule as the join variant, applied to a plain SELECT * on this table. Each row
     * goes through getEntityFromRS. The result is an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Solicitud_traslado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud_traslado o = null;
        List<Solicitud_traslado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                    		cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null CriteriaBuilder takes the first branch of findBy, so the base SELECT runs with no
     * WHERE.
     */
    @Override
    public List<Solicitud_traslado> findAll() {
        return findBy(null);
    }

    /**
     * query is the leading SELECT COUNT text; criteria are added with the same WHERE rule as
     * findBy. It returns the first column of the first row, 0 if no row comes back, and -1 on
     * SQLException.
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
     * Counts rows of this table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria this counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock, so the value follows the server's time and not the
     * JVM's. A Timestamp is returned as its java.util.Date supertype, and null is returned on
     * failure. lastQuery is neither read nor changed here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
     * Reads the current row by unqualified column name, so the caller must have advanced the
     * cursor first. Under JDBC, getInt and getDouble yield 0 for SQL NULL, while getString,
     * getDate and getTime yield null. A null rs gives null.
     */
    @Override
    public Solicitud_traslado getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitud_traslado o = null;
        if (rs != null) {
            o = new Solicitud_traslado();
            o.setIdsolicitud_traslado(rs.getInt("idsolicitud_traslado"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setMercancia(rs.getString("mercancia"));
            o.setIdorigenmercancia(rs.getInt("idorigenmercancia"));
            o.setIddestinomercancia(rs.getInt("iddestinomercancia"));
            o.setIdcargosuc(rs.getInt("idcargosuc"));
            o.setObservacionessuc(rs.getString("observacionessuc"));
            o.setConreclamacion(rs.getInt("conreclamacion"));
            o.setMontomovimiento(rs.getDouble("montomovimiento"));
            o.setIdcargocorp(rs.getInt("idcargocorp"));
            o.setObservacionescorp(rs.getString("observacionescorp"));
            o.setTalon_original(rs.getString("talon_original"));
            o.setTipmerc(rs.getInt("tipmerc"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from the current row and chains to the DAO of the next join. The
     * models of all joins then end up in one ModelMap, each stored under its own alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud_traslado o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this call is a link in a chain and takes its alias from the
            // Join chosen by the caller. A top-level call passes null and takes the first Join
            // from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitud_traslado();
            // Columns are read by the label alias + "." + column, so the join SQL must expose its
            // columns under those qualified labels.
            o.setIdsolicitud_traslado(rs.getInt(alias + ".idsolicitud_traslado"));
            // index is advanced once for each of this table's 22 columns, although reads go by
            // label. A call that starts at 1 passes 23 to the next DAO.
            index++;
            o.setIdfolio(rs.getString(alias + ".idfolio"));
            index++;
            o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setMercancia(rs.getString(alias + ".mercancia"));
            index++;
            o.setIdorigenmercancia(rs.getInt(alias + ".idorigenmercancia"));
            index++;
            o.setIddestinomercancia(rs.getInt(alias + ".iddestinomercancia"));
            index++;
            o.setIdcargosuc(rs.getInt(alias + ".idcargosuc"));
            index++;
            o.setObservacionessuc(rs.getString(alias + ".observacionessuc"));
            index++;
            o.setConreclamacion(rs.getInt(alias + ".conreclamacion"));
            index++;
            o.setMontomovimiento(rs.getDouble(alias + ".montomovimiento"));
            index++;
            o.setIdcargocorp(rs.getInt(alias + ".idcargocorp"));
            index++;
            o.setObservacionescorp(rs.getString(alias + ".observacionescorp"));
            index++;
            o.setTalon_original(rs.getString(alias + ".talon_original"));
            index++;
            o.setTipmerc(rs.getInt(alias + ".tipmerc"));
            index++;
            // The next Join names the DAO class that maps its part of the row. The instance comes
            // from the injector and receives the same iterator, so joins are used strictly in
            // order and each is used once.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Thrown when a join in the chain has no DAO class; in findBy(cb, jb) it ends
                    // up in the catch and the method returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link creates the empty map. As the calls unwind, each one adds its own
                // model under its alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists only the columns whose values differ, binding each new
     * value in the order it was added. The row id is bound last for the WHERE clause. It returns
     * the rendered text, or "" when nothing changed. Example: with only estatus changed from 1 to
     * 2 on id 10, the result is "... SET estatus = ? WHERE idsolicitud_traslado = ?" rendered with
     * 2 and 10.
     */
    private String getShortUpdate(Solicitud_traslado before, Solicitud_traslado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.solicitud_traslado SET ";
        if (before.getIdsolicitud_traslado() != after.getIdsolicitud_traslado()) {
            temp += "idsolicitud_traslado = ?, ";
            lista.add(after.getIdsolicitud_traslado());
        }
        // Strings are compared by equals, called on the stored value.
        if (!before.getIdfolio().equals(after.getIdfolio())) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a stored date that is non-null and differs, including when the
        // new value is null. The second covers a stored null with a non-null new value. Two nulls
        // add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getMercancia().equals(after.getMercancia())) {
            temp += "mercancia = ?, ";
            lista.add(after.getMercancia());
        }
        if (before.getIdorigenmercancia() != after.getIdorigenmercancia()) {
            temp += "idorigenmercancia = ?, ";
            lista.add(after.getIdorigenmercancia());
        }
        if (before.getIddestinomercancia() != after.getIddestinomercancia()) {
            temp += "iddestinomercancia = ?, ";
            lista.add(after.getIddestinomercancia());
        }
        if (before.getIdcargosuc() != after.getIdcargosuc()) {
            temp += "idcargosuc = ?, ";
            lista.add(after.getIdcargosuc());
        }
        if (!before.getObservacionessuc().equals(after.getObservacionessuc())) {
            temp += "observacionessuc = ?, ";
            lista.add(after.getObservacionessuc());
        }
        if (before.getConreclamacion() != after.getConreclamacion()) {
            temp += "conreclamacion = ?, ";
            lista.add(after.getConreclamacion());
        }
        // Doubles are compared exactly, so any change in the least significant bit counts as a
        // change.
        if (before.getMontomovimiento() != after.getMontomovimiento()) {
            temp += "montomovimiento = ?, ";
            lista.add(after.getMontomovimiento());
        }
        if (before.getIdcargocorp() != after.getIdcargocorp()) {
            temp += "idcargocorp = ?, ";
            lista.add(after.getIdcargocorp());
        }
        if (!before.getObservacionescorp().equals(after.getObservacionescorp())) {
            temp += "observacionescorp = ?, ";
            lista.add(after.getObservacionescorp());
        }
        if (!before.getTalon_original().equals(after.getTalon_original())) {
            temp += "talon_original = ?, ";
            lista.add(after.getTalon_original());
        }
        if (before.getTipmerc() != after.getTipmerc()) {
            temp += "tipmerc = ?, ";
            lista.add(after.getTipmerc());
        }
        // The text is still the bare prefix only when no comparison added a column.
        if (!temp.equals("UPDATE seguromercancias.solicitud_traslado SET ")) {
            // Removes the trailing ", " left by the last column added, before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud_traslado = ?";
            lista.add(after.getIdsolicitud_traslado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
