/*
 * Reads and writes rows of the bancos.solicitud_totalacces table as Solicitud_totalacces objects
 * through JDBC, opening one connection per call from the injected Persistencia for the injected
 * server name. Each data operation binds its values as statement parameters, renders a readable
 * copy of the SQL into lastQuery before executing, logs any failure with that text, and closes its
 * statement, result set and connection in finally. find and both single-table queries map rows
 * with getEntityFromRS. The join query instead walks a JoinBuilder's join list through
 * getMapFromRS, which hands each following alias to that join's DAO. edit calls find first and,
 * once its UPDATE has run, replaces lastQuery with a statement that lists only the changed
 * columns.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Solicitud_totalacces;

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
 * GenericDao implementation bound to a single server name, which reports the SQL of its latest
 * call through getLastQuery.
 */
public class Solicitud_totalaccesDao implements GenericDao<Solicitud_totalacces> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on the instance; each data method except getCurrentDate empties it
     * first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";

    // CONSULTAS 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.solicitud_totalacces";
    /**
     * Base for findBy, which appends criteria directly to this text, since it ends without a
     * trailing space.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.solicitud_totalacces";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.solicitud_totalacces WHERE idsolicitud = ? AND idoficina = ? ";
    /**
     * No column list is given, so the 17 values must follow the table's own column order; create
     * binds them from idsolicitud through idpoliza, with idoficina in the 15th position.
     */
    private static final String INSERT = "INSERT INTO bancos.solicitud_totalacces VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.solicitud_totalacces WHERE idsolicitud = ? AND idoficina = ? ";
    /**
     * Fifteen SET columns come first and the two key columns last, so edit binds idsolicitud and
     * idoficina as parameters 16 and 17.
     */
    private static final String UPDATE = "UPDATE bancos.solicitud_totalacces SET idbanco = ?, idorden = ?, importe = ?, divisa = ?, fechadep = ?, estatus = ?, altapor = ?, fechaalta = ?, horaalta = ?, IdAbono = ?, fechaautcorp = ?, horaautcorp = ?, impresiones = ?, idcedis = ?, idpoliza = ? WHERE idsolicitud = ? AND idoficina = ?";

    // CONSTRUCTORES   
    @Inject
    public Solicitud_totalaccesDao(Persistencia persistencia, @Named("Server13") String server) {
        // Guice supplies both values; server is the @Named("Server13") binding passed to
        // persistencia.connect on every call.
        this.persistencia = persistencia;
        this.server = server;
    }

    // GETTERS Y SETTERS   
    public String getLastQuery() {
        return lastQuery;
    }

    // METODOS CREADOS 
    @Override
    public long create(Solicitud_totalacces o) {
        // Returns the executeUpdate affected-row count (1 for one inserted row) widened to long,
        // or -1 after a logged SQLException.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // Opened before the try, so the finally block releases it on every path once the statement
        // is prepared, including the SQLException path.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            // JDBC parameter positions start at 1; each i++ moves to the next placeholder, so the
            // setter order here is the column order of INSERT.
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getIdorden());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getDivisa());
            // Nullable date and time fields become SQL NULL when absent; otherwise their
            // milliseconds are rewrapped as java.sql.Date or java.sql.Time.
            pp.setDate(i++, o.getFechadep() != null ? new java.sql.Date(o.getFechadep().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setLong(i++, o.getIdAbono());
            pp.setDate(i++, o.getFechaautcorp() != null ? new java.sql.Date(o.getFechaautcorp().getTime()) : null);
            pp.setTime(i++, o.getHoraautcorp() != null ? new java.sql.Time(o.getHoraautcorp().getTime()) : null);
            pp.setInt(i++, o.getImpresiones());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdcedis());
            pp.setInt(i++, o.getIdpoliza());

            // Rendered before execution so that the catch block can log the exact statement, with
            // its values, that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;

    }

    @Override
    public int edit(Solicitud_totalacces obj) {
        lastQuery = "";
        // Loads the stored row by the same key first; if none exists, nothing is executed and -1
        // is returned, and otherwise the row is kept to compute the change list afterwards.
        Solicitud_totalacces original = find(obj);
        if (original != null) {

            Solicitud_totalacces o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // SET values follow UPDATE's column order, and the key fields come last to fill
                // the WHERE placeholders.
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getIdorden());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getDivisa());
                pp.setDate(i++, o.getFechadep() != null ? new java.sql.Date(o.getFechadep().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getAltapor());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setLong(i++, o.getIdAbono());
                pp.setDate(i++, o.getFechaautcorp() != null ? new java.sql.Date(o.getFechaautcorp().getTime()) : null);
                pp.setTime(i++, o.getHoraautcorp() != null ? new java.sql.Time(o.getHoraautcorp().getTime()) : null);
                pp.setInt(i++, o.getImpresiones());
                pp.setString(i++, o.getIdcedis());
                pp.setInt(i++, o.getIdpoliza());
                pp.setLong(i++, o.getIdsolicitud());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate reports a count of zero or more, so after every successful run the
                // full statement is replaced by getShortUpdate's diff, which is an empty string
                // when no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {

                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;

    }

    @Override
    public int remove(Solicitud_totalacces o) {
        // Deletes by the composite key, reading only getIdsolicitud and getIdoficina from o;
        // returns the affected rows, 0 when nothing matched, or -1 after a logged SQLException.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
        return -1;
    }

    @Override
    public Solicitud_totalacces find(Solicitud_totalacces o) {
        // Looks the row up by idsolicitud plus idoficina, ignoring the other fields of the
        // argument, and returns a new object built from that row; null means either no match or a
        // logged SQLException.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {

                o = getEntityFromRS(rs);
                return o;
            }

            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return null;
    }

    @Override
    public List<Solicitud_totalacces> findBy(CriteriaBuilder cb) {
        // Returns every mapped row, an empty list when nothing matches, or null after a logged
        // SQLException, so callers must treat empty and null differently.
        lastQuery = "";
        Solicitud_totalacces o = null;

        List<Solicitud_totalacces> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // SENTENCIA CON PREPARED STATEMENT 
            if (cb == null) {
                // A null builder selects the whole table. WHERE is inserted only when the criteria
                // carry values; with no values the criteria text is appended as it stands, so it
                // must bring its own leading space, for example for an ordering clause.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            // AGREGAR PARAMETROS AL PREPARED STATEMENT 
            int i = 1;
            // Values bind in list order and must line up with the ? marks inside
            // getPreparedCriteria.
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
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before lastQuery is reset or a connection is opened.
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

            // SENTENCIA CON PREPARED STATEMENT            
            if (cb == null) {
                // jb.toString() supplies the whole SELECT with its joins, and criteria follow the
                // same WHERE rule as the single-table findBy.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // AGREGAR PARAMETROS AL PREPARED STATEMENT            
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
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so getMapFromRS takes the first join's alias for this table and passes the
                // rest down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Solicitud_totalacces> findAll() {
        // A null builder makes findBy run the unfiltered base query.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Runs a caller-supplied count query with the same criteria handling as findBy and returns
        // the first column of the first row. It returns 0 if the query yields no row and -1 after
        // a SQLException. Only the criteria values are bound as parameters; the query text is used
        // as given.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {

            // SENTENCIA CON PREPARED STATEMENT 
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            // AGREGAR PARAMETROS AL PREPARED STATEMENT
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
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // getCount() reaches here with a null builder, which counts every row of the table.
        return getCount(cb, GET_COUNT);

    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Takes the time from the database server instead of the JVM clock and returns the
        // Timestamp as a java.util.Date, or null when no row comes back or a SQLException is
        // logged; lastQuery is left untouched.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Solicitud_totalacces getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unqualified column names, so the caller must already have
        // advanced rs with next(). Numeric columns holding SQL NULL arrive as 0, as JDBC getInt,
        // getLong and getDouble return.
        Solicitud_totalacces o = null;
        if (rs != null) {
            o = new Solicitud_totalacces();
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setIdorden(rs.getString("idorden"));
            o.setImporte(rs.getDouble("importe"));
            o.setDivisa(rs.getInt("divisa"));
            o.setFechadep(rs.getDate("fechadep"));
            o.setEstatus(rs.getInt("estatus"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdAbono(rs.getLong("IdAbono"));
            o.setFechaautcorp(rs.getDate("fechaautcorp"));
            o.setHoraautcorp(rs.getTime("horaautcorp"));
            o.setImpresiones(rs.getInt("impresiones"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcedis(rs.getString("idcedis"));
            o.setIdpoliza(rs.getInt("idpoliza"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds this table's object from alias-qualified column labels, then lets the next join's
        // DAO, obtained from the injector, continue on the same row. The last DAO in the chain
        // creates the ModelMap, and each level adds its own object on the way back.
        ModelMap mc = null;
        Solicitud_totalacces o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Inside a chain the caller passes the current join, whose alias is used; the
            // outermost call has none and takes the first join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitud_totalacces();
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
            // index counts the 17 columns consumed, so the next DAO receives, for example, 18 when
            // this table starts at 1; the reads themselves go by label, not by index.
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setIdorden(rs.getString(alias + ".idorden"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setDivisa(rs.getInt(alias + ".divisa"));
            index++;
            o.setFechadep(rs.getDate(alias + ".fechadep"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdAbono(rs.getLong(alias + ".IdAbono"));
            index++;
            o.setFechaautcorp(rs.getDate(alias + ".fechaautcorp"));
            index++;
            o.setHoraautcorp(rs.getTime(alias + ".horaautcorp"));
            index++;
            o.setImpresiones(rs.getInt(alias + ".impresiones"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdcedis(rs.getString(alias + ".idcedis"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;

            // Another join continues the chain; it must name a DAO class, which the injector
            // instantiates to fill the rest of the map from this row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The final table in the chain creates the empty map that every earlier level adds
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so objects enter the map from the last join
            // back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, as rendered text for lastQuery, an UPDATE that lists only the columns whose values
     * differ between the stored row and the edited object, using the edited values. Primitives are
     * compared with !=, strings with equals called on the stored value, and nullable dates and
     * times by equals, or by reference when either side is null. The result is only returned,
     * never executed.
     */
    private String getShortUpdate(Solicitud_totalacces before, Solicitud_totalacces after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.solicitud_totalacces SET ";

        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!before.getIdorden().equals(after.getIdorden())) {
            temp += "idorden = ?, ";
            lista.add(after.getIdorden());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getDivisa() != after.getDivisa()) {
            temp += "divisa = ?, ";
            lista.add(after.getDivisa());
        }
        // The first branch catches a non-null stored value that differs, including an edited null.
        // The second catches a null stored value that now has an edited one: the references differ
        // and one is null, so the column is listed. Both null matches neither branch.
        if (before.getFechadep() != null && !before.getFechadep().equals(after.getFechadep())) {
            temp += "fechadep = ?, ";
            lista.add(after.getFechadep());
        } else if (before.getFechadep() != after.getFechadep() && (before.getFechadep() == null || after.getFechadep() == null)) {
            temp += "fechadep = ?, ";
            lista.add(after.getFechadep());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdAbono() != after.getIdAbono()) {
            temp += "IdAbono = ?, ";
            lista.add(after.getIdAbono());
        }
        if (before.getFechaautcorp() != null && !before.getFechaautcorp().equals(after.getFechaautcorp())) {
            temp += "fechaautcorp = ?, ";
            lista.add(after.getFechaautcorp());
        } else if (before.getFechaautcorp() != after.getFechaautcorp() && (before.getFechaautcorp() == null || after.getFechaautcorp() == null)) {
            temp += "fechaautcorp = ?, ";
            lista.add(after.getFechaautcorp());
        }
        if (before.getHoraautcorp() != null && !before.getHoraautcorp().equals(after.getHoraautcorp())) {
            temp += "horaautcorp = ?, ";
            lista.add(after.getHoraautcorp());
        } else if (before.getHoraautcorp() != after.getHoraautcorp() && (before.getHoraautcorp() == null || after.getHoraautcorp() == null)) {
            temp += "horaautcorp = ?, ";
            lista.add(after.getHoraautcorp());
        }
        if (before.getImpresiones() != after.getImpresiones()) {
            temp += "impresiones = ?, ";
            lista.add(after.getImpresiones());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdcedis().equals(after.getIdcedis())) {
            temp += "idcedis = ?, ";
            lista.add(after.getIdcedis());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // When at least one column was added, the trailing ", " is cut off, the key clause is
        // appended and the two key values are added last to match placeholder order. For example,
        // if only estatus changed from 1 to 2, the text is SET estatus = ? WHERE idsolicitud = ?
        // AND idoficina = ?, with the values 2, the id and the office.
        if (!temp.equals("UPDATE bancos.solicitud_totalacces SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud = ? AND idoficina = ?";
            lista.add(after.getIdsolicitud());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
