/*
 * Maps rows of the table personal.archivo to Archivo objects and back over JDBC. Each call opens
 * its own connection through persistencia for the injected server name and closes it in finally.
 * Writes bind Archivo fields in the fixed column order of the SQL constants. Reads turn rows into
 * Archivo through getEntityFromRS or, for joined queries, into a ModelMap through getMapFromRS,
 * which passes the same row on to the DAO of each following join. create, edit, remove, find,
 * findBy and getCount store their SQL with values filled in lastQuery for the caller to read
 * afterwards, and on SQL errors they log it and return -1 or null instead of throwing.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Archivo;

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
 * ArchivoDao.java: Clase DAO para definir operaciones disponibles con Archivo.java
 *
 */
public class ArchivoDao implements GenericDao<Archivo> {

    //** Constantes de la base de datos
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values inlined, overwritten by each call; it
     * belongs to the instance, so read it through getLastQuery right after the call it describes.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor starts it false and
     * setIGNORE changes it for every later insert by this instance.
     */
    protected boolean IGNORE = false;

    /**
     * Base count query that getCount(cb) may extend with criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.archivo";

    /**
     * Base select that findBy(cb) extends with criteria; with no criteria it returns the whole
     * table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.archivo";
    private static final String FIND_BY_ID = "SELECT * FROM personal.archivo WHERE id_archivo = ? ";

    /**
     * The leading null lets the database assign id_archivo; the eleven placeholders follow the
     * table's column order, which create binds in the same order, so a column added to or
     * reordered in the table must be matched here and in create.
     */
    private static final String INSERT = "INSERT INTO personal.archivo VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.archivo VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.archivo WHERE id_archivo = ? ";
    /**
     * Twelve placeholders: the eleven data columns, then the id for the WHERE, matching the bind
     * order in edit.
     */
    private static final String UPDATE = "UPDATE personal.archivo SET nombre = ?, ruta = ?, fecha_alta = ?, hora_alta = ?, fecha_mod = ?, hora_mod = ?, id_estatus_archivo = ?, mensaje = ?, folio = ?, peso_archivo = ?, id_extension_archivo = ? WHERE id_archivo = ?";

    /**
     * Guice builds this with Persistencia and the String bound under the name Server13.
     */
    @Inject
    public ArchivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    //** Métodos heredados
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts o and returns the generated id_archivo; if the driver sends back no key row, the row
     * count from executeUpdate is returned instead, and -1 on SQLException.
     */
    @Override
    public long create(Archivo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Connection opened per call; it is closed in finally together with the statement and
        // result set.
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again below so the SQL recorded in lastQuery matches the
            // statement actually prepared.
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; each i++ moves to the next placeholder, so these calls
            // must stay in the column order of INSERT.
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getRuta());
            // Converts java.util.Date to java.sql.Date through epoch millis; a null field is bound
            // as SQL NULL.
            pp.setDate(i++, (o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null));
            pp.setTime(i++, (o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null));
            pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
            pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null));
            pp.setInt(i++, o.getId_estatus_archivo());
            pp.setString(i++, o.getMensaje());
            pp.setString(i++, o.getFolio());
            pp.setLong(i++, o.getPeso_archivo());
            pp.setInt(i++, o.getId_extension_archivo());
            if (this.isIGNORE()) {
                // lastQuery is built before execution so the catch block can log the exact
                // statement that failed.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // executeUpdate gives the affected row count; it remains the result only when no
            // generated key row follows.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, apart from any generated id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with obj's id_archivo only after find confirms it exists; returns the row
     * count, or -1 if the row is missing or the update fails. find also resets lastQuery, which
     * ends here as the short update.
     */
    @Override
    public int edit(Archivo obj) {
        this.lastQuery = "";
        // original is the stored row before the change; getShortUpdate compares it with obj so
        // only changed columns are recorded.
        Archivo original = find(obj);
        if (original != null) {
            Archivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getRuta());
                pp.setDate(i++, (o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null));
                pp.setTime(i++, (o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null));
                pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
                pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null));
                pp.setInt(i++, o.getId_estatus_archivo());
                pp.setString(i++, o.getMensaje());
                pp.setString(i++, o.getFolio());
                pp.setLong(i++, o.getPeso_archivo());
                pp.setInt(i++, o.getId_extension_archivo());
                // The id is bound last, for the WHERE placeholder.
                pp.setInt(i++, o.getId_archivo());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery keeps only the columns that differ from original, or
                    // becomes the empty string if none differ; for example, if only folio changed
                    // it becomes UPDATE personal.archivo SET folio = ... WHERE id_archivo = ...
                    // with both values inlined.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Missing row: nothing is executed and lastQuery stays as find left it.
            return -1;
        }
    }

    /**
     * Deletes by o's id_archivo alone, ignoring its other fields; returns the rows deleted, 0 when
     * no row has that id, or -1 on SQLException.
     */
    @Override
    public int remove(Archivo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_archivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the row with o's id_archivo into a fresh Archivo, leaving the passed object unchanged;
     * both a missing row and an SQLException give null.
     */
    @Override
    public Archivo find(Archivo o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_archivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the joined select that jb renders, optionally filtered by cb, and turns each row into a
     * ModelMap keyed by join alias. Returns an empty list when jb is null, and null on any
     * exception, including a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs jb as rendered; criteria with bound values gets "
            // WHERE " plus the criteria text; criteria without values has its text appended
            // directly, so that text must begin with whatever separator it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound in list order from 1, so their order must match the placeholders in
            // getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row lets every row walk the join list from its first
                // join; index 1 and a null actual make getMapFromRS take the alias from that first
                // join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the statement in the same three shapes as the joined findBy, over FIND_BY_BASE, and
     * turns each row into an Archivo; returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Archivo> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Archivo o = null;
        List<Archivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Archivo> findAll() {
        return findBy(null);
    }

    /**
     * Counts with the given base query plus optional criteria, shaped the same way as findBy.
     * Returns the first column of the first row, 0 if the query yields no row, -1 on SQLException.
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's; lastQuery is not touched. Returns null when no row comes back or on
     * SQLException.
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
                // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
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
    }

    /**
     * Reads the current row by plain column name, so it fits result sets that carry the archivo
     * columns unqualified, such as those of FIND_BY_BASE and FIND_BY_ID; the caller must already
     * have moved the cursor with next(). Returns null only for a null rs.
     */
    @Override
    public Archivo getEntityFromRS(ResultSet rs) throws SQLException {
        Archivo o = null;
        if (rs != null) {
            o = new Archivo();
            o.setId_archivo(rs.getInt("id_archivo"));
            o.setNombre(rs.getString("nombre"));
            o.setRuta(rs.getString("ruta"));
            o.setFecha_alta(rs.getDate("fecha_alta"));
            o.setHora_alta(rs.getTime("hora_alta"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            // getInt and getLong return 0 for SQL NULL, so a missing status, size or extension
            // reads as 0.
            o.setId_estatus_archivo(rs.getInt("id_estatus_archivo"));
            o.setMensaje(rs.getString("mensaje"));
            o.setFolio(rs.getString("folio"));
            o.setPeso_archivo(rs.getLong("peso_archivo"));
            o.setId_extension_archivo(rs.getInt("id_extension_archivo"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one Archivo from the alias-qualified columns of the current row and continues through
     * the remaining joins: when another join follows, its DAO is obtained from the injector and
     * called with the same row, the same iterator and the advanced index. The last DAO in the
     * chain creates the ModelMap, and each level adds its own model under its alias as the calls
     * return. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Archivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the join the previous DAO already took from the iterator for this level;
            // only the first level, with actual null, takes its join from the iterator here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Archivo();
            // Column labels are qualified by alias, so with alias a this reads a.id_archivo; the
            // query rendered by JoinBuilder must expose its columns under those labels.
            o.setId_archivo(rs.getInt(alias + ".id_archivo"));
            // Each column read advances index by one, so starting from 1 the next DAO receives 13.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setRuta(rs.getString(alias + ".ruta"));
            index++;
            o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
            index++;
            o.setHora_alta(rs.getTime(alias + ".hora_alta"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_estatus_archivo(rs.getInt(alias + ".id_estatus_archivo"));
            index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setPeso_archivo(rs.getLong(alias + ".peso_archivo"));
            index++;
            o.setId_extension_archivo(rs.getInt(alias + ".id_extension_archivo"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class aborts with a RuntimeException, which the joined
                // findBy catches and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the map starts empty here and collects one model per level as
                // the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    //** Métodos auxiliares

    private String getShortUpdate(Archivo before, Archivo after) throws SQLException {
        // Builds an UPDATE that lists only the fields where after differs from before, values
        // inlined, for edit to record; returns the empty string when nothing differs. Strings are
        // compared with equals and numbers with !=.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.archivo SET ";
        // before was loaded by after's id, so when called from edit these match and the id is left
        // out of the SET list.
        if (before.getId_archivo() != after.getId_archivo()) {
            temp += "id_archivo = ?, ";
            lista.add(after.getId_archivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getRuta().equals(after.getRuta())) {
            temp += "ruta = ?, ";
            lista.add(after.getRuta());
        }
        // Dates and times take two checks: the first catches a non-null before that differs,
        // including an after of null; the else catches a null before with a non-null after, where
        // the references differ and one side is null. Both null adds nothing.
        if (before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())) {
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        } else {
            if (before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
                temp += "fecha_alta = ?, ";
                lista.add(after.getFecha_alta());
            }
        }
        if (before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())) {
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        } else {
            if (before.getHora_alta() != after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)) {
                temp += "hora_alta = ?, ";
                lista.add(after.getHora_alta());
            }
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else {
            if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else {
            if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        if (before.getId_estatus_archivo() != after.getId_estatus_archivo()) {
            temp += "id_estatus_archivo = ?, ";
            lista.add(after.getId_estatus_archivo());
        }
        if (!before.getMensaje().equals(after.getMensaje())) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getPeso_archivo() != after.getPeso_archivo()) {
            temp += "peso_archivo = ?, ";
            lista.add(after.getPeso_archivo());
        }
        if (before.getId_extension_archivo() != after.getId_extension_archivo()) {
            temp += "id_extension_archivo = ?, ";
            lista.add(after.getId_extension_archivo());
        }
        if (!temp.equals("UPDATE personal.archivo SET ")) {
            // Drops the trailing ", " of the last column, so "SET nombre = ?, " becomes "SET
            // nombre = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_archivo = ?";
            // The id value goes last, for the WHERE placeholder.
            lista.add(after.getId_archivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
