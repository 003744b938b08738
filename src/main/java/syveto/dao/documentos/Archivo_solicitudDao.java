/*
 * Reads and writes rows of the documentos.archivo_solicitud table over JDBC: insert, update,
 * delete, lookup by id, criteria searches, counts and mapping of joined rows. Each public database
 * method opens its own connection through persistencia.connect(server), binds parameters and
 * executes, then closes the statement, result set and connection in finally. Before executing,
 * each of these methods except getCurrentDate stores the statement in lastQuery with its parameter
 * values written in, so error logs and getLastQuery show the most recent call's SQL. On
 * SQLException these methods log and return -1 or null instead of throwing. edit calls find first
 * and, after updating, replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Archivo_solicitud;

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
import java.util.logging.Level;

/**
 * GenericDao implementation for Archivo_solicitud; an instance keeps lastQuery and IGNORE between
 * calls, so both reflect whichever call ran last on it.
 */
public class Archivo_solicitudDao implements GenericDao<Archivo_solicitud> {

    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each method resets this to "" first, so it stays empty if a failure happens before the
     * statement text is built.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; only setIGNORE changes it after
     * construction.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.archivo_solicitud";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.archivo_solicitud";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.archivo_solicitud WHERE id_archivo_solicitud = ? ";
    /**
     * No column list is given, so the values must follow the table's column order: null for the
     * generated id, then the nine placeholders in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO documentos.archivo_solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
    /**
     * MySQL INSERT IGNORE skips a row that would violate a key instead of raising an error, so
     * executeUpdate then reports 0 rows.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.archivo_solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.archivo_solicitud WHERE id_archivo_solicitud = ? ";
    /**
     * Rewrites all nine data columns whatever changed; the id is the tenth parameter and selects
     * the row.
     */
    private static final String UPDATE = "UPDATE documentos.archivo_solicitud SET nombre = ?, ruta = ?, fecha_alta = ?, hora_alta = ?, fecha_mod = ?, hora_mod = ?, id_solicitud = ?, peso_archivo = ?, id_extension_archivo = ? WHERE id_archivo_solicitud = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which every
     * call passes to connect.
     */
    @Inject
    public Archivo_solicitudDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Gives the SQL text recorded by the most recent method call on this instance, with parameters
     * written in.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Archivo_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            // The nine bindings below must stay in the order of the INSERT placeholders: nombre,
            // ruta, fecha_alta, hora_alta, fecha_mod, hora_mod, id_solicitud, peso_archivo,
            // id_extension_archivo.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getRuta());
            // Date and time fields are rebuilt as java.sql.Date or java.sql.Time from their epoch
            // milliseconds; a null field is bound as null.
            pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
            pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_solicitud());
            pp.setLong(i++, o.getPeso_archivo());
            pp.setInt(i++, o.getId_extension_archivo());
            // The text is recorded before executing so that a failed insert is logged with the
            // statement that caused it.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the row count until a generated key replaces it; if an ignored insert adds
            // nothing and no key comes back, the method returns 0.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int edit(Archivo_solicitud obj) {
        lastQuery = "";
        Archivo_solicitud original = find(obj);
        if (original != null) {
            // The update writes the argument's values; original is kept only to work out which
            // columns changed for the log text.
            Archivo_solicitud o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getRuta());
                pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
                pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null);
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_solicitud());
                pp.setLong(i++, o.getPeso_archivo());
                pp.setInt(i++, o.getId_extension_archivo());
                // The id is bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_archivo_solicitud());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery holds only the changed columns; it becomes "" when
                // no field differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Archivo_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_archivo_solicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public Archivo_solicitud find(Archivo_solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_archivo_solicitud());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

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
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row starts a new iterator over the join list at index 1, so every row maps
                // the same chain of aliases from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Archivo_solicitud> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Archivo_solicitud o = null;
        List<Archivo_solicitud> list = new ArrayList<Archivo_solicitud>();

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Archivo_solicitud> findAll() {
        // Null criteria select every row of the table without a WHERE clause.
        return findBy(null);
    }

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row of the table.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Archivo_solicitud getEntityFromRS(ResultSet rs) throws SQLException {
        Archivo_solicitud o = null;
        if (rs != null) {
            o = new Archivo_solicitud();
            o.setId_archivo_solicitud(rs.getInt("id_archivo_solicitud"));
            o.setNombre(rs.getString("nombre"));
            o.setRuta(rs.getString("ruta"));
            o.setFecha_alta(rs.getDate("fecha_alta"));
            o.setHora_alta(rs.getTime("hora_alta"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_solicitud(rs.getInt("id_solicitud"));
            o.setPeso_archivo(rs.getLong("peso_archivo"));
            o.setId_extension_archivo(rs.getInt("id_extension_archivo"));
            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Archivo_solicitud o = null;

        // A null result set or iterator returns null, and findBy skips null maps.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; on the first call the alias comes from the iterator's next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Archivo_solicitud();
            // Columns are read by the label alias.column, so the joined result set must expose
            // them under those labels.
            o.setId_archivo_solicitud(rs.getInt(alias + ".id_archivo_solicitud"));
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
            o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
            index++;
            o.setPeso_archivo(rs.getLong(alias + ".peso_archivo"));
            index++;
            o.setId_extension_archivo(rs.getInt(alias + ".id_extension_archivo"));
            // index counts the ten columns read here and is passed to the next DAO; starting at 1,
            // the next DAO receives 11.
            index++;

            if (join.hasNext()) {
                // The next join's DAO class is resolved through the injector, and that DAO
                // continues on the same iterator, so each join is consumed once per row.
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the mapping; findBy(cb, jb) catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each level adds its model on the
                // way back, giving one entry per alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds the log text for edit: an UPDATE that lists only the columns whose values differ
     * between the stored row and the new object, with values written in; it is never executed. For
     * example, if only ruta changed, the result is the SET ruta = ? WHERE id_archivo_solicitud = ?
     * statement with both values filled in.
     */
    private String getShortUpdate(Archivo_solicitud before, Archivo_solicitud after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.archivo_solicitud SET ";
        if (before.getId_archivo_solicitud() != after.getId_archivo_solicitud()) {
            temp += "id_archivo_solicitud = ?, ";
            lista.add(after.getId_archivo_solicitud());
        }
        // nombre and ruta are compared with equals on the stored value, so these calls need that
        // value to be non-null.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getRuta().equals(after.getRuta())) {
            temp += "ruta = ?, ";
            lista.add(after.getRuta());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a null stored date replaced by a value; two nulls add nothing.
        if (before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())) {
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        } else if (before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
            temp += "fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }
        if (before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta())) {
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        } else if (before.getHora_alta() != after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)) {
            temp += "hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_solicitud() != after.getId_solicitud()) {
            temp += "id_solicitud = ?, ";
            lista.add(after.getId_solicitud());
        }
        if (before.getPeso_archivo() != after.getPeso_archivo()) {
            temp += "peso_archivo = ?, ";
            lista.add(after.getPeso_archivo());
        }
        if (before.getId_extension_archivo() != after.getId_extension_archivo()) {
            temp += "id_extension_archivo = ?, ";
            lista.add(after.getId_extension_archivo());
        }
        // Still equal to the prefix means no column was added, so "" is returned; otherwise the
        // trailing ", " is cut before the WHERE clause.
        if (!temp.equals("UPDATE documentos.archivo_solicitud SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_archivo_solicitud = ?";
            // The id is appended last so that it fills the WHERE placeholder after all SET values.
            lista.add(after.getId_archivo_solicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
