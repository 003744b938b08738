package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Historico_remplazo_archivo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Historico_remplazo_archivo rows; an instance keeps no
 * connection between calls, only the lastQuery text and the IGNORE flag.
 */
public class Historico_remplazo_archivoDao implements GenericDao<Historico_remplazo_archivo> {

    /**
     * Supplies connections; server is the name handed to connect and comes from the Guice binding
     * named in the constructor.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Returns the SQL text left by the most recent call that sets it, which is "" if that call
     * failed before any statement was rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Shared by every method on this instance, so concurrent calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery;

    /**
     * When true, create sends INSERT IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE;

    /**
     * Built by Guice, which supplies the persistence object and the named server string.
     */
    @Inject
    public Historico_remplazo_archivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    // Query String para los contadores
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.historico_remplazo_archivo";

    // Query String para buscar 
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.historico_remplazo_archivo";

    /**
     * The key column has the same name as the table, so lookups and deletes match on that single
     * column.
     */
    private static final String FIND_BY_ID = "SELECT * FROM documentos.historico_remplazo_archivo WHERE historico_remplazo_archivo = ? ";

    /**
     * The leading null lets the database generate the key; the eight placeholders rely on the
     * table's column order and must match the order in which create binds them.
     */
    private static final String INSERT = "INSERT INTO documentos.historico_remplazo_archivo VALUES (null,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.historico_remplazo_archivo VALUES (null,?,?,?,?,?,?,?,?)";

    /**
     * Deletes exactly the row whose key is bound; no other field of the object is used.
     */
    private static final String DELETE = "DELETE FROM documentos.historico_remplazo_archivo WHERE historico_remplazo_archivo = ? ";

    // Query String para actualizar sin el campo id ni el TimeStamp
    private static final String UPDATE = "UPDATE documentos.historico_remplazo_archivo SET "
            + "id_solicitud = ?, "
            + "version_solicitud = ?, "
            + "cantidad_anterior = ?, "
            + "cantidad_actual = ?, "
            + "nombre_doc_anterior = ?, "
            + "nombre_doc_actual = ?, "
            + "fecha_mod = ?, "
            + "hora_mod = ? "
            + "WHERE historico_remplazo_archivo = ?";

    ////////////////////////////// INSERT //////////////////////////////
    @Override
    public long create(Historico_remplazo_archivo o) {
        // Returns the generated key of the new row; if the driver returns no generated key, the
        // executeUpdate row count is returned instead, and -1 on SQLException.
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is read again below when the SQL is rendered, so both reads pick the same
            // statement text only if IGNORE does not change during the call.
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Binding order is id_solicitud, version_solicitud, cantidad_anterior,
            // cantidad_actual, the two names, fecha_mod, hora_mod, the same as the columns after
            // the key.
            pp.setInt(i++, o.getId_solicitud());
            pp.setInt(i++, o.getVersion_solicitud());
            pp.setInt(i++, o.getCantidad_anterior());
            pp.setInt(i++, o.getCantidad_actual());
            pp.setString(i++, o.getNombre_doc_anterior());
            pp.setString(i++, o.getNombre_doc_actual());
            // The date and time are rebuilt from their millisecond values as JDBC types; a null
            // field is bound as null.
            pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
            pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null));

            // Rendered before execution so that a failing insert is logged with its actual values.
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected-row count only until a generated key, if any, replaces it.
            long key = ps.executeUpdate();
            // Recuperar el ultimo id insertado
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Any SQLException from preparing, binding or executing ends here and is turned into
            // -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    ///////////////////////////// UPDATE ////////////////////////////////
    @Override
    public int edit(Historico_remplazo_archivo obj) {
        // Loads the stored row first; find opens and closes its own connection and resets
        // lastQuery, so edit uses two connections per call.
        this.lastQuery = "";

        Historico_remplazo_archivo original = this.find(obj);
        // With no stored row for this key no UPDATE is sent and the method returns -1.
        if (original != null) {
            Historico_remplazo_archivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getId_solicitud());
                pp.setInt(i++, o.getVersion_solicitud());
                pp.setInt(i++, o.getCantidad_anterior());
                pp.setInt(i++, o.getCantidad_actual());
                pp.setString(i++, o.getNombre_doc_anterior());
                pp.setString(i++, o.getNombre_doc_actual());
                pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null));
                pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null));
                // The key is bound last because it fills the WHERE placeholder after the eight SET
                // columns.
                pp.setInt(i++, o.getHistorico_remplazo_archivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the matched-row count, 0 when the key no longer exists.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After execution the full statement in lastQuery is replaced by one listing
                    // only the changed columns; when nothing changed this is "".
                    lastQuery = getShortUpdate(original, o);
                }                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when the row was not found or an SQLException was caught.
        return -1;
    }

    ////////////////////////////// DELETE /////////////////////////////////
    @Override
    public int remove(Historico_remplazo_archivo o) {
        // Returns the number of deleted rows, 0 when no row has this key, or -1 on SQLException.
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getHistorico_remplazo_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    ////////////////////////////// FIND BY ID /////////////////////////////
    @Override
    public Historico_remplazo_archivo find(Historico_remplazo_archivo o) {
        // Only the key of the argument is read; the result is a new object built from the row, or
        // null when no row matches or the query fails.
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getHistorico_remplazo_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is unique, so at most the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    ////////////////////////////// FIND BY WITH JOINS /////////////////////////////
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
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
            // Three shapes: no criteria runs the join SQL alone; criteria with values adds " WHERE
            // " before the prepared criteria, e.g. values [7] with "t.id_solicitud = ?" gives the
            // join SQL + " WHERE t.id_solicitud = ?"; criteria without values are appended as they
            // are, with no WHERE keyword added.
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
                    // Values are bound in list order, so they must follow the order of the ? marks
                    // in getPreparedCriteria.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the join chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, while an empty list means the query ran and matched nothing.
        return null;
    }

    ////////////////////////////// FIND BY /////////////////////////////
    @Override
    public List<Historico_remplazo_archivo> findBy(CriteriaBuilder cb) {
        // Builds its SQL the same three ways as the join variant but on the plain SELECT over this
        // table, mapping each row with getEntityFromRS.
        this.lastQuery = "";

        Historico_remplazo_archivo o = null;
        List<Historico_remplazo_archivo> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    ////////////////////////////// FIND ALL /////////////////////////////
    @Override
    public List<Historico_remplazo_archivo> findAll() {
        // A null CriteriaBuilder runs the base SELECT with no WHERE, returning every row.
        return findBy(null);
    }

    ////////////////////////////// GET COUNT /////////////////////////////
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the COUNT statement to extend; the result is the first column of the first row,
        // 0 when no row comes back, or -1 on SQLException.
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
            // Kept in rows so the return after the finally block reports the failure.
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table matching the criteria, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    ///////////////////////////// GET CURRENT DATE /////////////////////////////
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for its clock rather than the JVM's; this method leaves lastQuery
        // untouched and returns null on failure.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /////////////////////////// GET ENTITY FROM RESULTSET //////////////////////////
    @Override
    public Historico_remplazo_archivo getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is already on, by unqualified column name; by the JDBC rules a
        // SQL NULL in an int column comes back as 0.
        Historico_remplazo_archivo o = null;
        if (rs != null) {
            o = new Historico_remplazo_archivo();
            o.setHistorico_remplazo_archivo(rs.getInt("historico_remplazo_archivo"));
            o.setId_solicitud(rs.getInt("id_solicitud"));
            o.setVersion_solicitud(rs.getInt("version_solicitud"));
            o.setCantidad_anterior(rs.getInt("cantidad_anterior"));
            o.setCantidad_actual(rs.getInt("cantidad_actual"));
            o.setNombre_doc_anterior(rs.getString("nombre_doc_anterior"));
            o.setNombre_doc_actual(rs.getString("nombre_doc_actual"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }

    /**
     * Maps one row of a join query: this DAO reads its own columns, then passes the same result
     * set and iterator to the DAO of the next join, and the deepest call creates the ModelMap that
     * every level fills on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Historico_remplazo_archivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // At the head of the chain actual is null, so the first join is taken from the
            // iterator; deeper calls receive the join already taken by their caller.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            //////////////////////////////////////iniciar campos///////
            o = new Historico_remplazo_archivo();
            // Each column is looked up by alias + "." + column name, so the join SQL must expose
            // columns under those labels.
            o.setHistorico_remplazo_archivo(rs.getInt(alias + ".historico_remplazo_archivo"));
            // index advances once per field read, nine in all; starting from 1 it reaches 10
            // before being passed on to the next DAO.
            index++;
            o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
            index++;
            o.setVersion_solicitud(rs.getInt(alias + ".version_solicitud"));
            index++;
            o.setCantidad_anterior(rs.getInt(alias + ".cantidad_anterior"));
            index++;
            o.setCantidad_actual(rs.getInt(alias + ".cantidad_actual"));
            index++;
            o.setNombre_doc_anterior(rs.getString(alias + ".nombre_doc_anterior"));
            index++;
            o.setNombre_doc_actual(rs.getString(alias + ".nombre_doc_actual"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            ////////////////////////////////////////////////////////
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Raised when the JoinBuilder entry names no DAO class; findBy with joins
                    // catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each caller then adds its own
                // model under its alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for lastQuery only, an UPDATE that lists just the columns whose values differ; e.g.
     * if only cantidad_actual goes from 3 to 5, it renders SET cantidad_actual = ? WHERE
     * historico_remplazo_archivo = ? with 5 and the key.
     */
    private String getShortUpdate(Historico_remplazo_archivo before, Historico_remplazo_archivo after) throws SQLException
    {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE documentos.historico_remplazo_archivo SET ";

        if (before.getHistorico_remplazo_archivo()!= after.getHistorico_remplazo_archivo()) {
            temp += "historico_remplazo_archivo = ?, ";
            lista.add(after.getHistorico_remplazo_archivo());
        }

        if (before.getId_solicitud()!= after.getId_solicitud()) {
            temp += "id_solicitud = ?, ";
            lista.add(after.getId_solicitud());
        }

        if (before.getVersion_solicitud()!= after.getVersion_solicitud()) {
            temp += "version_solicitud = ?, ";
            lista.add(after.getVersion_solicitud());
        }

        if (before.getCantidad_anterior()!= after.getCantidad_anterior()) {
            temp += "cantidad_anterior = ?, ";
            lista.add(after.getCantidad_anterior());
        }

        if (before.getCantidad_actual()!= after.getCantidad_actual()) {
            temp += "cantidad_actual = ?, ";
            lista.add(after.getCantidad_actual());
        }

        // Objects.equals counts two nulls as equal and one null as different, so names cleared or
        // set from null are reported.
        if (!Objects.equals(before.getNombre_doc_anterior(), after.getNombre_doc_anterior())) {
            temp += "nombre_doc_anterior = ?, ";
            lista.add(after.getNombre_doc_anterior());
        }

        if (!Objects.equals(before.getNombre_doc_actual(), after.getNombre_doc_actual())) {
            temp += "nombre_doc_actual = ?, ";
            lista.add(after.getNombre_doc_actual());
        }

        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null against a new date; two nulls match neither
        // branch, so the column is left out.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }

        // Same two-branch null handling as fecha_mod, applied to hora_mod.
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }

        // Any change leaves a trailing ", " that the two-character substring removes before the
        // WHERE clause and key are added; with no change the method returns "".
        if (!temp.equals("UPDATE documentos.historico_remplazo_archivo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE historico_remplazo_archivo = ?";
            lista.add(after.getHistorico_remplazo_archivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create on each call to choose between INSERT and INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the insert mode for every later create on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
