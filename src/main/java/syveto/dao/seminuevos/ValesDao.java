/*
 * Reads and writes rows of the seminuevos.vales table over JDBC: it inserts, runs two kinds of
 * partial update, deletes, looks up by idvale, searches by criteria with or without joins, counts
 * rows, and reads the database clock. Each public operation opens its own connection with
 * persistencia.connect(server), runs one statement and closes the result set, statement and
 * connection in a finally block. The only state shared between calls is lastQuery, which most
 * operations reset and then fill with the rendered SQL for logging and for getLastQuery. Errors
 * are logged and reported as -1 or null rather than thrown. getMapFromRS lets several DAOs fill
 * one ModelMap from a single joined result set.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Vales;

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
 * Conexion a la base de datos para la entidad ValesDao
 */
public class ValesDao implements GenericDao<Vales>{

    /**
     * Source of connections; every operation calls connect(server) on it and closes the connection
     * itself when done.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; injected from the binding named "Server13".
     */
    protected String server;
    /**
     * SQL text of the most recent operation on this instance, with parameters filled in by
     * DBUtils. Every operation except getCurrentDate resets it to empty first.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount; criteria from a CriteriaBuilder are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.vales";

    /**
     * Base select that findBy(CriteriaBuilder) extends with criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.vales";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.vales WHERE "
    + "idvale = ? ";

    /**
     * The leading null leaves idvale to the database; the 15 placeholders are bound positionally
     * in create and must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO seminuevos.vales VALUES "
    + "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seminuevos.vales WHERE "
    + "idvale = ? ";

    /**
     * Writes the status-side columns (folio, observacionescorp, fechaestatus, estatus) plus the
     * modification stamp; 8 placeholders, with idvale last.
     */
    private static final String UPDATE = "UPDATE seminuevos.vales SET "
    + "idpersonal = ?, folio = ?, observacionescorp = ?, fechaestatus = ?, estatus = ?, fechamod = ?, horamod = ? WHERE "
    + "idvale = ?";

    /**
     * Writes the request-side columns (idtipolavada, monto, observaciones, modificado) plus the
     * modification stamp; 8 placeholders, with idvale last.
     */
    private static final String UPDATEVALE = "UPDATE seminuevos.vales SET "
    + "idpersonal = ?, idtipolavada = ?, monto = ?, observaciones = ?, modificado = ?, fechamod = ?, horamod = ? WHERE "
    + "idvale = ?";

    /**
     * Built by Guice, which supplies the connection source and the server name bound as
     * "Server13".
     */
    @Inject
    public ValesDao( Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL that the last operation rendered. After edit or editvale succeeds it holds the
     * short diff UPDATE, which is empty when no column changed; getCurrentDate leaves the previous
     * value in place.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field of o except idvale. Returns the generated idvale, or -1 on SQLException.
     */
    @Override
    public long create(Vales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            // RETURN_GENERATED_KEYS makes the driver expose the idvale the database assigns.
            ps =  conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // The binding order matches the column order after idvale: idpersonal, idoficina,
            // folioparo, folio, idtipolavada, fechasolicitud, monto, observaciones,
            // observacionescorp, firmas, fechaestatus, modificado, estatus, fechamod, horamod.
            i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getFolioparo());
            pp.setString(i++, (o.getFolio() == null && "".equals(o.getFolio())) ? null : o.getFolio());
            pp.setInt(i++, o.getIdtipolavada());
            // Converts java.util.Date values to java.sql.Date; a null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFechasolicitud() != null) ? new Date(o.getFechasolicitud().getTime()) : null);
            pp.setDouble(i++, o.getMonto());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, (o.getObservacionescorp() == null && "".equals(o.getObservacionescorp())) ? null : o.getObservacionescorp());
            pp.setString(i++, o.getFirmas());
            pp.setDate(i++, (o.getFechaestatus() != null) ? new Date(o.getFechaestatus().getTime()) : null);
            pp.setInt(i++, o.getModificado());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            // Rendered before execution, so a failing insert is logged with its exact values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. For example, if idvale 42 is assigned, 42 is returned; if no key
            // row comes back, the count (1) is returned.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if( rs.next())
            {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row with find before writing. If no row matches, or the lookup fails, it
     * returns -1 without running the UPDATE. Only the columns in UPDATE are written; the other
     * fields of obj are ignored.
     */
    @Override
    public int edit(Vales obj) {
        lastQuery = "";

        Vales original = find(obj);

        if (original != null) {

            Vales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getObservacionescorp());
                pp.setDate(i++, (o.getFechaestatus() != null) ? new Date(o.getFechaestatus().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdvale());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The affected-row count, which is 0 if the row vanished after find read it.
                int key = ps.executeUpdate();

                if (key >= 0) {
                    // Replaces the full rendered UPDATE with a statement that lists only the
                    // columns where the stored row and obj differ. For example, if only estatus
                    // goes from 1 to 2, it names just estatus and idvale.
                    lastQuery = this.getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Same flow as edit (find first, -1 if missing, then the diff into lastQuery), but writes the
     * UPDATEVALE columns instead.
     */
    public int editvale(Vales obj) {
        lastQuery = "";

        Vales original = find(obj);

        if (original != null) {

            Vales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i;
                ps = conn.prepareStatement(UPDATEVALE);
                PreparedParams pp = new PreparedParams(ps);

                i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdtipolavada());
                pp.setDouble(i++, o.getMonto());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getModificado());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdvale());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATEVALE, pp.getParamLIst());
                int key = ps.executeUpdate();

                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Deletes by o's idvale only. Returns the affected rows (1, or 0 if no such id), or -1 on
     * SQLException.
     */
    @Override
    public int remove(Vales o) {

    lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            i = 1;
            pp.setInt(i++, o.getIdvale());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only obj's idvale is read. The result is a new Vales built from the stored row, not obj
     * itself. It returns null both when no row matches and on SQLException.
     */
    @Override
    public Vales find(Vales obj) {
        lastQuery = "";
        Vales o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            i = 1;
            pp.setInt(i++, o.getIdvale());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;

            } else {
                o = getEntityFromRS(rs);
            }


            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL that jb renders, which is expected to be a select over the joined tables. Each
     * row becomes one ModelMap holding one model per join alias. A null jb gives an empty list
     * without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if( jb == null)
            return new ArrayList<ModelMap>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;

            // Three shapes: no criteria runs the join SQL as is. A non-empty values list adds "
            // WHERE " before the prepared criteria. Otherwise the criteria text is appended
            // directly, with no WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());

            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            }

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at 1, so the list
                    // must line up with the placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first Join supplies this DAO's alias and later joins are handed to their own
                // DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            // Catches Exception, not just SQLException, because the join mapping can also throw
            // reflection exceptions and the RuntimeException for a Join without a dao. Any failure
            // returns null, which callers can tell apart from an empty result.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Builds FIND_BY_BASE plus criteria in the same three shapes as the join variant and maps each
     * row with getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Vales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales o = null;
        List<Vales> list = new ArrayList<Vales>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int i;

            if (cb == null) {

                ps = conn.prepareStatement(FIND_BY_BASE);

            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            }

            i = 1;
            if (cb != null) {
                // Binding and logging follow the same rules as in findBy(cb, jb): values in list
                // order from index 1.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Vales> findAll() {
        // Fetches the whole table with no filter; the result is null on error.
        return findBy((CriteriaBuilder) null);
    }

    /**
     * query must be a select whose first column is the count. For example, with GET_COUNT and a
     * builder whose prepared criteria is "estatus = ?" with the single value 2, it runs "SELECT
     * COUNT(*) FROM seminuevos.vales WHERE estatus = ?" bound to 2. It returns 0 if no row comes
     * back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            i = 1;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over seminuevos.vales with optional criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row in the table.
        return getCount((CriteriaBuilder) null);
    }

    /**
     * Asks the database server for its clock, so timestamps match the server rather than the JVM.
     * The value is a java.sql.Timestamp returned as java.util.Date; the result is null when no row
     * comes back or on error. lastQuery is not changed.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;

            }

            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, by column name, so the caller must already have called
     * next(). Under JDBC, SQL NULL in int or double columns reads as 0, while null strings, dates
     * and times stay null. A null rs gives null.
     */
    @Override
    public Vales getEntityFromRS(ResultSet rs) throws SQLException{

        Vales o = null;

        if (rs != null) {
            o = new Vales();

            o.setIdvale(rs.getInt("idvale"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFolioparo(rs.getString("folioparo"));
            o.setFolio(rs.getString("folio"));
            o.setIdtipolavada(rs.getInt("idtipolavada"));
            o.setFechasolicitud(rs.getDate("fechasolicitud"));
            o.setMonto(rs.getDouble("monto"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setObservacionescorp(rs.getString("observacionescorp"));
            o.setFirmas(rs.getString("firmas"));
            o.setFechaestatus(rs.getDate("fechaestatus"));
            o.setModificado(rs.getInt("modificado"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;

        }

        return null;
    }

    /**
     * Fills this DAO's entity from a joined row, reading columns as alias + ".column", then hands
     * the same result set and iterator to the DAO of the next Join. Each DAO adds its entity to
     * the map returned from further down the chain. When called from findBy, actual is null and
     * the alias comes from the first Join; when called from another DAO, actual is that DAO's
     * Join. The result is null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        Vales o = null;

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

            o = new Vales();

            // index is only counted here, not used to read: 16 columns move it forward by 16, from
            // 1 to 17, before it is passed on.
            o.setIdvale(rs.getInt(alias + ".idvale"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFolioparo(rs.getString(alias + ".folioparo"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setIdtipolavada(rs.getInt(alias + ".idtipolavada"));
            index++;
            o.setFechasolicitud(rs.getDate(alias + ".fechasolicitud"));
            index++;
            o.setMonto(rs.getDouble(alias + ".monto"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setObservacionescorp(rs.getString(alias + ".observacionescorp"));
            index++;
            o.setFirmas(rs.getString(alias + ".firmas"));
            index++;
            o.setFechaestatus(rs.getDate(alias + ".fechaestatus"));
            index++;
            o.setModificado(rs.getInt(alias + ".modificado"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The next DAO is taken from the Guice injector by the class in the Join, and receives
            // the same iterator, so each Join is used exactly once along the chain.
            if (join.hasNext()) {
                Join j = join.next();

                if( j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao)  InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The last DAO in the chain creates the empty map; models are then added as the
                // calls return, so the innermost join's alias goes in first.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // For joins with aliases v then p, the DAO for p adds "p" first and this DAO then adds
            // "v".
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after,
     * rendered with after's values, to describe an edit in the log. ints and doubles are compared
     * with !=, idoficina with Objects.equals, and the other strings with equals called on before's
     * value.
     */
    private String getShortUpdate(Vales before, Vales after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE seminuevos.vales SET ";

        // edit and editvale load before by after's idvale, so this branch normally stays false.
        if (before.getIdvale() != after.getIdvale()) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!java.util.Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!before.getFolioparo().equals(after.getFolioparo())) {
            temp += "folioparo = ?, ";
            lista.add(after.getFolioparo());
        }

        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }

        if (before.getIdtipolavada() != after.getIdtipolavada()) {
            temp += "idtipolavada = ?, ";
            lista.add(after.getIdtipolavada());
        }

        // The first branch covers a non-null before that differs, including a non-null value
        // replaced by null. The else-if adds the case where before is null and after is set. The
        // same pattern repeats for fechaestatus, fechamod and horamod.
        if (before.getFechasolicitud() != null && !before.getFechasolicitud().equals(after.getFechasolicitud())) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        } else if (before.getFechasolicitud() != after.getFechasolicitud() && (before.getFechasolicitud() == null || after.getFechasolicitud() == null)) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }

        if (before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }

        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (!before.getObservacionescorp().equals(after.getObservacionescorp())) {
            temp += "observacionescorp = ?, ";
            lista.add(after.getObservacionescorp());
        }

        if (!before.getFirmas().equals(after.getFirmas())) {
            temp += "firmas = ?, ";
            lista.add(after.getFirmas());
        }

        if (before.getFechaestatus() != null && !before.getFechaestatus().equals(after.getFechaestatus())) {
            temp += "fechaestatus = ?, ";
            lista.add(after.getFechaestatus());
        } else if (before.getFechaestatus() != after.getFechaestatus() && (before.getFechaestatus() == null || after.getFechaestatus() == null)) {
            temp += "fechaestatus = ?, ";
            lista.add(after.getFechaestatus());
        }

        if (before.getModificado() != after.getModificado()) {
            temp += "modificado = ?, ";
            lista.add(after.getModificado());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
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

        // If nothing was added, the result is an empty string. Otherwise the trailing ", " (two
        // characters) is cut and the WHERE clause is added, with after's idvale bound last. For
        // example, if monto changes from 100.0 to 150.0, the template is "UPDATE seminuevos.vales
        // SET monto = ? WHERE idvale = ?" with [150.0, idvale].
        if (!temp.equals("UPDATE seminuevos.vales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ?";
            lista.add(after.getIdvale());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        } else {
            return "";
        }
    }
}
