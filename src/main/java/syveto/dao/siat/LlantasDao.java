/*
 * Maps rows of the siat.llantas table to Llantas objects and back, covering insert, update,
 * delete, lookup by idllanta, criteria searches, joined searches and counts. Each operation asks
 * Persistencia for a connection to the injected server name, prepares one statement, binds values
 * through PreparedParams or setObject, and closes result set, statement and connection in a
 * finally block. Before running, most methods store a readable rendering of the statement in
 * lastQuery so that getLastQuery and the error log can show it; edit then replaces it with an
 * UPDATE that lists only the changed columns. SQL failures are logged at SEVERE and returned as -1
 * or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Llantas;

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

/**
 * Implements GenericDao for Llantas so that JoinBuilder chains and InjectorContainer can handle it
 * like other DAOs; getMapFromRS is the hook that lets it take part in multi-table joins.
 */
public class LlantasDao implements GenericDao<Llantas> {

    /**
     * Connection source; connect(server) is called once per operation, and the connection is
     * closed inside that same method.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every operation.
     */
    protected String server;
    /**
     * Readable text of the last statement built here, with values filled in. Each operation except
     * getCurrentDate clears it to an empty string first, so after a failure it shows how far the
     * method got.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); getCount(cb, query) appends criteria to it, with or without WHERE
     * depending on the values list.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.llantas";
    /**
     * Shared prefix for findBy(cb) and findAll; criteria are appended by the same rules as for
     * GET_COUNT.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.llantas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.llantas "
            + "WHERE idllanta = ? ";
    /**
     * There is no column list, so the placeholders fill the table's columns in their declared
     * order; create binds them in that order, starting with idllanta.
     */
    private static final String INSERT = "INSERT INTO siat.llantas VALUES "
            + "(" + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + ")";
    private static final String DELETE = "DELETE FROM siat.llantas "
            + "WHERE idllanta = ? ";
    /**
     * Sets every column except idllanta, which serves only as the WHERE key and is bound last in
     * edit.
     */
    private static final String UPDATE = "UPDATE siat.llantas SET "
            + "serie = ?, "
            + "idrefaccion = ?, "
            + "unidad = ?, "
            + "tipounidad = ?, "
            + "posicion = ?, "
            + "kilometraje = ?, "
            + "milimetraje = ?, "
            + "parches = ?, "
            + "idestatus = ?, "
            + "precio = ?, "
            + "idoperacion = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "eje = ?, "
            + "idoficina = ?, "
            + "idactividad = ?, "
            + "idordenservicio = ?, "
            + "tipollanta = ?, "
            + "fechakilometraje = ?, "
            + "idmovimiento = ? "
            + "WHERE idllanta = ?";

    /**
     * Guice supplies both values; the server string comes from the binding named Server205.
     */
    @Inject
    public LlantasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call; after a successful edit this is the diff-only
     * UPDATE, or an empty string if no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from every field of o, its idllanta included, and returns the row count that
     * executeUpdate reports, which is 1 for a single inserted row; an SQLException yields -1.
     */
    @Override
    public long create(Llantas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i walks the placeholders from 1. Each setter uses i++, so reordering these lines
            // changes which column receives which value.
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getPosicion());
            pp.setDouble(i++, o.getKilometraje());
            pp.setDouble(i++, o.getMilimetraje());
            pp.setInt(i++, o.getParches());
            pp.setInt(i++, o.getIdestatus());
            pp.setDouble(i++, o.getPrecio());
            pp.setInt(i++, o.getIdoperacion());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are wrapped as java.sql.Date or Time through getTime, which
            // keeps the millisecond instant; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getTipollanta());
            pp.setDate(i++, o.getFechakilometraje() != null ? new Date(o.getFechakilometraje().getTime()) : null);
            pp.setInt(i++, o.getIdmovimiento());
            // Captured before execution so that the log entry in the catch block shows the
            // statement that failed.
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
     * Updates the row matching obj's idllanta only if find returns an existing row, and keeps that
     * row as original to build the change summary. Returns the executeUpdate count, or -1 when the
     * row is missing or the update throws.
     */
    @Override
    public int edit(Llantas obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT and opens and closes its own connection before
        // this method opens the one for the update.
        Llantas original = find(obj);
        if (original != null) {
            Llantas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getPosicion());
                pp.setDouble(i++, o.getKilometraje());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setInt(i++, o.getParches());
                pp.setInt(i++, o.getIdestatus());
                pp.setDouble(i++, o.getPrecio());
                pp.setInt(i++, o.getIdoperacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getTipollanta());
                pp.setDate(i++, o.getFechakilometraje() != null ? new Date(o.getFechakilometraje().getTime()) : null);
                pp.setInt(i++, o.getIdmovimiento());
                // The key goes last because it fills the WHERE placeholder after the 21 SET
                // columns.
                pp.setInt(i++, o.getIdllanta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes the diff-only statement; for example, if only
                // precio changed, it names only precio and the key. If nothing differs, it becomes
                // an empty string.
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

    /**
     * Deletes by idllanta alone and ignores every other field of o. Returns the number of rows
     * deleted, 0 if none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Llantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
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
     * Looks up one row by o's idllanta and returns a new Llantas built from it; the caller's
     * object is not modified. Returns null both when no row matches and when the query throws.
     */
    @Override
    public Llantas find(Llantas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; any further rows are ignored.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by jb.toString(), optionally filtered by cb, and turns each
     * row into a ModelMap with one model per joined table, keyed by alias. A null jb returns an
     * empty list without touching the database; any exception returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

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
            // Three shapes: no criteria; criteria with a null or empty values list, appended
            // directly with no WHERE added; criteria with values, placed after WHERE. For example,
            // values [5] with criteria text "unidad = ?" give the jb text followed by " WHERE
            // unidad = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order, so their order must match the placeholders
                // inside getPreparedCriteria.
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
                // A fresh iterator is taken for each row, so every row walks the join list from
                // its first entry. index starts at 1 and actual is null, so this DAO takes the
                // first join's alias for itself.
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

    /**
     * Uses the same criteria shapes as the join variant but over FIND_BY_BASE, and maps each row
     * by plain column names through getEntityFromRS. Returns an empty list when nothing matches
     * and null on SQLException.
     */
    @Override
    public List<Llantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Llantas o = null;
        List<Llantas> list = new ArrayList<Llantas>();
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
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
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

    /**
     * A null cb selects FIND_BY_BASE with no filter, so every row of the table is loaded.
     */
    @Override
    public List<Llantas> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied query, whose result is read from the first column of the first
     * row; criteria are appended in the same three shapes as in findBy. Returns 0 if the query
     * yields no row and -1 on SQLException.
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

    /**
     * Counts the rows of siat.llantas that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null cb leaves GET_COUNT unfiltered, so the whole table is counted.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database's clock rather
     * than the JVM's. The Timestamp is returned as a java.util.Date, or null when there is no row
     * or on SQLException. lastQuery is left untouched.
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names, which suits single-table SELECT *
     * results; the caller must already have moved rs onto a row with next(). Primitive getters
     * turn SQL NULL into 0 or 0.0, while strings, dates and times stay null.
     */
    @Override
    public Llantas getEntityFromRS(ResultSet rs) throws SQLException {
        Llantas o = null;
        if (rs != null) {
            o = new Llantas();
            o.setIdllanta(rs.getInt("idllanta"));
            o.setSerie(rs.getString("serie"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setPosicion(rs.getInt("posicion"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setMilimetraje(rs.getDouble("milimetraje"));
            o.setParches(rs.getInt("parches"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setPrecio(rs.getDouble("precio"));
            o.setIdoperacion(rs.getInt("idoperacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEje(rs.getInt("eje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setTipollanta(rs.getInt("tipollanta"));
            o.setFechakilometraje(rs.getDate("fechakilometraje"));
            o.setIdmovimiento(rs.getInt("idmovimiento"));
            return o;
        }
        return null;
    }

    /**
     * Builds one Llantas from the current row using alias-qualified labels, then passes the same
     * row to the DAO of the next join, which adds its own model. The last DAO in the chain creates
     * the ModelMap, and each DAO adds its model as the recursion unwinds, so the map ends up
     * holding every alias. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Llantas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this one, actual is the join it was chosen for; on the first
            // call, the next join in the iterator describes this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Llantas();
            o.setIdllanta(rs.getInt(alias + ".idllanta")); //para que no repita el nombre de las columnas agregar el alias de la tabla
            // index counts the 22 columns read here, so the next DAO receives the position just
            // past them, for example 23 when this call started at 1; the reads themselves go by
            // label, not by index.
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
            index++;
            o.setParches(rs.getInt(alias + ".parches"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            index++;
            o.setIdoperacion(rs.getInt(alias + ".idoperacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setTipollanta(rs.getInt(alias + ".tipollanta"));
            index++;
            o.setFechakilometraje(rs.getDate(alias + ".fechakilometraje"));
            index++;
            o.setIdmovimiento(rs.getInt(alias + ".idmovimiento"));
            index++;
            // The iterator is shared down the chain, so each DAO consumes exactly one more join
            // entry.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained by class from the injector, so it is built with its own
                // injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: start an empty ModelMap that the callers above fill as they
                // return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only the columns whose value differs between before and
     * after, filled with after's values; it is used only for lastQuery and is never executed. For
     * example, idllanta 7 with precio changed from 100.0 to 120.0 gives "UPDATE siat.llantas SET
     * precio = ? WHERE idllanta = ?" rendered with 120.0 and 7. Returns an empty string when
     * nothing differs.
     */
    private String getShortUpdate(Llantas before, Llantas after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantas SET ";

        // Primitive fields are compared with != and strings and dates with equals; each difference
        // appends "column = ?, " and after's value in the same order.
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if (before.getMilimetraje() != after.getMilimetraje()) {
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }
        if (before.getParches() != after.getParches()) {
            temp += "parches = ?, ";
            lista.add(after.getParches());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if (before.getIdoperacion() != after.getIdoperacion()) {
            temp += "idoperacion = ?, ";
            lista.add(after.getIdoperacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // For dates and times, the first branch catches a value that was changed or cleared while
        // before is non-null. The second only fires when before is null and after is not. Both
        // null means no change.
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
        if (before.getEje() != after.getEje()) {
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getTipollanta() != after.getTipollanta()) {
            temp += "tipollanta = ?, ";
            lista.add(after.getTipollanta());
        }
        if (before.getFechakilometraje() != null && !before.getFechakilometraje().equals(after.getFechakilometraje())) {
            temp += "fechakilometraje = ?, ";
            lista.add(after.getFechakilometraje());
        } else if (before.getFechakilometraje() != after.getFechakilometraje() && (before.getFechakilometraje() == null || after.getFechakilometraje() == null)) {
            temp += "fechakilometraje = ?, ";
            lista.add(after.getFechakilometraje());
        }
        if (before.getIdmovimiento() != after.getIdmovimiento()) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }

        // Comparing against the bare prefix detects an empty SET list. Otherwise the trailing ", "
        // (two characters) is cut before WHERE is added, and the key is appended as the last
        // value.
        if (!temp.equals("UPDATE siat.llantas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllanta = ?";
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
