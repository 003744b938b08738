/*
 * Reads and writes rows of the camiones.tramos table over JDBC. Each call opens its own connection
 * from the injected Persistencia for the configured server, runs one prepared statement, and
 * closes the result set, statement and connection in finally. Tramos fields are bound and read in
 * one fixed column order across the create, edit, remove, find and findBy methods. SQL errors are
 * logged through LoggerUtils and become -1 or null instead of being thrown. lastQuery is instance
 * state that most methods reset and then set to the rendered SQL, so getLastQuery reflects only
 * the latest call. Joined reads chain through getMapFromRS of each joined DAO, so one row fills a
 * ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tramos;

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

public class TramosDao implements GenericDao<Tramos> {

    /**
     * Supplies a new connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL of the last statement, with its parameter values filled in by DBUtils, used for logging
     * and exposed by getLastQuery; after a successful edit it holds the shortened diff update
     * instead.
     */
    protected String lastQuery;
	
	/**
	 * Base for getCount(cb); criteria text is appended to it the same way findBy appends to
	 * FIND_BY_BASE.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tramos";
    /**
     * SELECT * so getEntityFromRS can read each column by its plain name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tramos";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idtramo = ? ";
    /**
     * The leading null stands in the idtramo slot and create reads the key back through
     * getGeneratedKeys; the nine placeholders must match the order create binds, nombre through
     * aplicaen.
     */
    private static final String INSERT = "INSERT INTO camiones.tramos VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tramos WHERE idtramo = ? ";
    /**
     * Writes every column, not only changed ones; idtramo is the tenth parameter, bound last to
     * match the WHERE.
     */
    private static final String UPDATE = "UPDATE camiones.tramos SET nombre = ?, descuento = ?, fechaap = ?, cuenta = ?, fechaalta = ?, horaalta = ?, altapor = ?, estatus = ?, aplicaen = ? WHERE idtramo = ?";


    @Inject
    public TramosDao(Persistencia persistencia, @Named("Server13") String s) {
        // Starts empty so getLastQuery does not return null before the first call.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = s;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the nine non-key fields of o and returns the generated idtramo, or -1 when an
     * SQLException is logged.
     */
    @Override
    public long create(Tramos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new
            // idtramo.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getDescuento());
            // java.util dates are converted to java.sql types through their millisecond value; a
            // null field is handed to PreparedParams as null.
            pp.setDate(i++, (o.getFechaap() != null ? new java.sql.Date(o.getFechaap().getTime()) : null));
            pp.setString(i++, o.getCuenta());
            pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
            pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
            pp.setInt(i++, o.getAltapor());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getAplicaen());
            
            // Set before executing so that a failure is logged with the full statement and its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected row count first; if the driver returns a generated key row, the
            // key replaces it, so without one the caller gets the count, typically 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row first, because getShortUpdate needs the old values. If no row has obj's
     * idtramo, it returns -1 without updating, and lastQuery is left as the SELECT that find
     * rendered. find runs on its own connection before this one is opened.
     */
    @Override
    public int edit(Tramos obj) {
        lastQuery = "";
        Tramos original = this.find(obj);
        if (original != null) {
            Tramos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setDouble(i++, o.getDescuento());
                pp.setDate(i++, (o.getFechaap() != null ? new java.sql.Date(o.getFechaap().getTime()) : null));
                pp.setString(i++, o.getCuenta());
                pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
                pp.setInt(i++, o.getAltapor());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getAplicaen());
                // Bound last so it fills the WHERE idtramo placeholder.
                pp.setInt(i++, o.getIdtramo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Number of rows matched by the id, normally 1 or 0.
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more when it does not throw, so after any
                // successful update lastQuery becomes the diff of changed columns. It becomes ""
                // when no field differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only o's idtramo is used; it returns the number of rows deleted, 0 when no row had that id,
     * or -1 on error.
     */
    @Override
    public int remove(Tramos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtramo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o's idtramo is read. The caller's object is not modified, since the returned Tramos is
     * a new instance built from the first row. It returns null when no row matches or an
     * SQLException is logged.
     */
    @Override
    public Tramos find(Tramos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtramo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * jb.toString() supplies the SELECT with its joins. A null jb returns an empty list before any
     * connection is opened or lastQuery is reset. It returns null when any exception is logged,
     * including instantiation errors raised while mapping joined DAOs.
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
            // With no criteria the join query runs as is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // With no bound values the criteria text is appended without " WHERE ", so it must
                // carry its own keyword or clauses.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                // With bound values " WHERE " is inserted before the criteria.
                ps = conn.prepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so the first join's alias names this
                // table's columns again, starting from column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same three criteria cases as the join variant, but against FIND_BY_BASE. Rows are
     * mapped by plain column name. It returns an empty list when nothing matches and null when an
     * SQLException is logged.
     */
    @Override
    public List<Tramos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tramos o = null;
        List<Tramos> list = new ArrayList<Tramos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tramos> findAll() {
        // A null criteria builder selects every row of the table.
        return findBy(null);
    }

    /**
     * query is the base COUNT statement, and cb follows the same three cases as findBy. For
     * example, criteria "estatus = ?" with values [3] runs query + " WHERE estatus = ?" with 3
     * bound. It returns the first column of the first row, 0 if no row comes back, or -1 on error.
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
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row.
        return getCount(null);
    }

    /**
     * Asks the database for its own CURRENT_TIMESTAMP rather than the JVM clock. The returned
     * java.sql.Timestamp is a java.util.Date subclass. lastQuery is not touched, and null is
     * returned on error.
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
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on, so callers must have called rs.next() first. Columns are
     * read by plain name, which matches FIND_BY_BASE. Under JDBC, getInt and getDouble return 0
     * for SQL NULL, while getDate, getTime and getString return null.
     */
    @Override
    public Tramos getEntityFromRS(ResultSet rs) throws SQLException {
        Tramos o = null;
        if (rs != null) {
            o = new Tramos();

            o.setIdtramo(rs.getInt("idtramo"));

            o.setNombre(rs.getString("nombre"));

            o.setDescuento(rs.getDouble("descuento"));

            o.setFechaap(rs.getDate("fechaap"));

            o.setCuenta(rs.getString("cuenta"));

            o.setFechaalta(rs.getDate("fechaalta"));

            o.setHoraalta(rs.getTime("horaalta"));

            o.setAltapor(rs.getInt("altapor"));

            o.setEstatus(rs.getInt("estatus"));

            o.setAplicaen(rs.getInt("aplicaen"));

            return o;
        }
        return null;
    }

    /**
     * Maps one joined row, reading columns named alias + "." + column, for example "t.idtramo"
     * when the alias is "t". On the first call actual is null and the alias is taken from the next
     * Join. On recursive calls the caller passes the Join it already consumed. It returns null
     * when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tramos o = null;

        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tramos();

            o.setIdtramo(rs.getInt(alias + ".idtramo"));
            // index counts the columns consumed; it is not used for reading here but is passed to
            // the next DAO. Starting at 1, it reaches 11 after these ten columns.
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;

            o.setFechaap(rs.getDate(alias + ".fechaap"));
            index++;

            o.setCuenta(rs.getString(alias + ".cuenta"));
            index++;

            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;

            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;

            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setAplicaen(rs.getInt(alias + ".aplicaen"));
            index++;

            // When another Join remains, its DAO is fetched from the injector and continues on the
            // same row and iterator. The map it returns is reused, so the chain's last DAO creates
            // the single ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j); //obtener el ModelMap del siguiente objeto de forma recursiva
                } else {
                    // Each Join after the first must name a DAO class, or mapping the row stops
                    // with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain, where the shared map is created empty before the models are
                // added on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursion returns, so every alias in the chain lands in the same
            // map.
            mc.addModel(alias, o);
        }
        return mc;
    }
   
    /**
     * Builds an UPDATE naming only the columns whose value in after differs from before, with
     * after's values and after's idtramo in the WHERE. It returns the statement rendered by
     * DBUtils for logging only, or "" when nothing differs; it is never executed.
     */
    private String getShortUpdate(Tramos before, Tramos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.tramos SET ";

        if (before.getIdtramo() != after.getIdtramo()) {
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // descuento is compared as a raw double with !=.
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        // Handles a stored date that is non-null and no longer equal, including when after's date
        // is null.
        if (before.getFechaap() != null && !before.getFechaap().equals(after.getFechaap())) {
            temp += "fechaap = ?, ";
            lista.add(after.getFechaap());
        }
        else if(before.getFechaap() != after.getFechaap() && (before.getFechaap() == null || after.getFechaap() == null)){
            temp += "fechaap = ?, ";
            lista.add(after.getFechaap());
        }
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getAplicaen() != after.getAplicaen()) {
            temp += "aplicaen = ?, ";
            lista.add(after.getAplicaen());
        }

        // If the text still equals the bare prefix, no column differed.
        if (!temp.equals("UPDATE camiones.tramos SET ")) {
            // Drops the trailing ", ", so "SET nombre = ?, " becomes "SET nombre = ?" before the
            // WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtramo = ?";
            lista.add(after.getIdtramo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
