/*
 * Data-access object that reads and writes rows of the talones.talones_citas table through JDBC,
 * mapping each row to a Talones_citas object with 22 columns. Every public method opens its own
 * connection from the injected Persistencia for the injected server name, runs one statement, and
 * closes the result set, statement and connection in a finally block. Each call first resets the
 * shared lastQuery field, then stores the SQL text it ran so callers can read it back through
 * getLastQuery. Failures are logged with that text and reported as -1 or null rather than thrown.
 * getMapFromRS chains into the DAOs of later joins to build one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_citas;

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
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Talones_citas; create, edit and remove return row counts
 * or keys, and the finders return objects or ModelMaps.
 */
public class Talones_citasDao implements GenericDao<Talones_citas> {

    /**
     * Connection source; every method calls connect(server) on it and closes the returned
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected under the name
     * "Server23".
     */
    protected String server;
    /**
     * Per-instance record of the last SQL text run, overwritten by each call, so it reflects only
     * the most recent method on this instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Built by Guice, which supplies the Persistencia and the server string bound to "Server23".
     */
    @Inject
    public Talones_citasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * Returns the SQL text stored by the most recent call; after a successful edit this is the
     * shortened update listing only the changed columns, or "" if none changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base count query; getCount appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_citas";
    /**
     * Base select used by findBy(CriteriaBuilder) and, through it, findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_citas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones_citas WHERE id = ? ";
    /**
     * The leading null lets the database assign id; the 21 placeholders follow the column order,
     * and the bind sequence in create must match it.
     */
    private static final String INSERT="INSERT INTO talones.talones_citas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same column layout as INSERT; IGNORE makes the database skip rows that would violate a key
     * instead of failing.
     */
    private static final String INSERT_IGNORE="INSERT IGNORE INTO talones.talones_citas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM talones.talones_citas WHERE id = ? ";
    /**
     * Sets all 21 non-id columns in the same order as INSERT; the 22nd placeholder is the id in
     * the WHERE clause, bound last by edit.
     */
    private static final String UPDATE="UPDATE talones.talones_citas SET cla_talon = ?, id_oficina_origen = ?, id_ciudad_destino = ?, es_cita = ?, fecha_hora_cita = ?, fecha_cita = ?, hora_cita = ?, estatus = ?, concentrado = ?, folio_concentrado = ?, rfc_origen = ?, nombre_origen = ?, rfc_destino = ?, nombre_destino = ?, calle_destino = ?, colonia_destino = ?, cp_destino = ?, tel_destino = ?, se_recogera = ?, se_entregara = ?, talon_reentrega = ? WHERE id = ?";
    
    //<editor-fold defaultstate="collapsed" desc="nombre del campo">
    /*
     id
     cla_talon
     id_oficina_origen
     id_ciudad_destino
     es_cita
     fecha_hora_cita
     fecha_cita
     hora_cita
     estatus
     concentrado
     folio_concentrado
     rfc_origen
     nombre_origen
     rfc_destino
     nombre_destino
     calle_destino
     colonia_destino
     cp_destino
     tel_destino
     se_recogera
     se_entregara
     talon_reentrega
     */
    //</editor-fold>
    
    @Override
    public long create(Talones_citas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so it is closed in finally even when
        // prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try {
            // Picks the statement from the IGNORE flag; the same flag is read again below to log
            // the matching SQL text.
            if (isIGNORE())
            {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the new id.
            ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Parameter index starts at 1 as JDBC requires and advances once per column, so the
            // order of these calls must match the column order in INSERT.
            int i = 1;
            pp.setString(i++, o.getCla_talon());  //cla_talon        
            pp.setString(i++, o.getId_oficina_origen());  //id_oficina_origen        
            pp.setInt(i++, o.getId_ciudad_destino());  //id_ciudad_destino        
            pp.setInt(i++, o.getEs_cita());  //es_cita        
            // java.util dates are converted to the matching java.sql type; a null field is bound
            // as null instead of calling getTime on it.
            pp.setTimestamp(i++, (o.getFecha_hora_cita() != null ? new Timestamp(o.getFecha_hora_cita().getTime()) : null));  //fecha_hora_cita        
            pp.setDate(i++, (o.getFecha_cita() != null ? new java.sql.Date(o.getFecha_cita().getTime()) : null));  //fecha_cita        
            pp.setTime(i++, (o.getHora_cita() != null ? new Time(o.getHora_cita().getTime()) : null));  //hora_cita        
            pp.setInt(i++, o.getEstatus());  //estatus        
            pp.setInt(i++, o.getConcentrado());  //concentrado        
            pp.setString(i++, o.getFolio_concentrado());  //folio_concentrado        
            pp.setString(i++, o.getRfc_origen());  //rfc_origen        
            pp.setString(i++, o.getNombre_origen());  //nombre_origen        
            pp.setString(i++, o.getRfc_destino());  //rfc_destino        
            pp.setString(i++, o.getNombre_destino());  //nombre_destino        
            pp.setString(i++, o.getCalle_destino());  //calle_destino        
            pp.setString(i++, o.getColonia_destino());  //colonia_destino        
            pp.setString(i++, o.getCp_destino());  //cp_destino        
            pp.setString(i++, o.getTel_destino());  //tel_destino        
            pp.setString(i++, o.getSe_recogera());  //se_recogera        
            pp.setString(i++, o.getSe_entregara());  //se_entregara        
            pp.setString(i++, o.getTalon_reentrega());  //talon_reentrega        
            if (isIGNORE())
            {
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected-row count first; it is replaced by the generated key when one
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // If no key row is returned, the method returns the row count from executeUpdate
            // instead of an id.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure; callers cannot tell it apart from a key unless ids are positive.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
    }

    @Override
    public int edit(Talones_citas obj) {
        lastQuery = "";
        // Loads the stored row by the id of obj; the loaded copy is the "before" state used later
        // to describe what changed.
        Talones_citas original = find(obj);
        // If no row has this id, nothing is updated and -1 is returned.
        if (original != null) {
            Talones_citas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());  //cla_talon
                pp.setString(i++, o.getId_oficina_origen());  //id_oficina_origen
                pp.setInt(i++, o.getId_ciudad_destino());  //id_ciudad_destino
                pp.setInt(i++, o.getEs_cita());  //es_cita
                pp.setTimestamp(i++, (o.getFecha_hora_cita() != null ? new Timestamp(o.getFecha_hora_cita().getTime()) : null));  //fecha_hora_cita
                pp.setDate(i++, (o.getFecha_cita() != null ? new java.sql.Date(o.getFecha_cita().getTime()) : null));  //fecha_cita
                pp.setTime(i++, (o.getHora_cita() != null ? new Time(o.getHora_cita().getTime()) : null));  //hora_cita
                pp.setInt(i++, o.getEstatus());  //estatus
                pp.setInt(i++, o.getConcentrado());  //concentrado
                pp.setString(i++, o.getFolio_concentrado());  //folio_concentrado
                pp.setString(i++, o.getRfc_origen());  //rfc_origen
                pp.setString(i++, o.getNombre_origen());  //nombre_origen
                pp.setString(i++, o.getRfc_destino());  //rfc_destino
                pp.setString(i++, o.getNombre_destino());  //nombre_destino
                pp.setString(i++, o.getCalle_destino());  //calle_destino
                pp.setString(i++, o.getColonia_destino());  //colonia_destino
                pp.setString(i++, o.getCp_destino());  //cp_destino
                pp.setString(i++, o.getTel_destino());  //tel_destino
                pp.setString(i++, o.getSe_recogera());  //se_recogera
                pp.setString(i++, o.getSe_entregara());  //se_entregara
                pp.setString(i++, o.getTalon_reentrega());  //talon_reentrega

                // The id goes last because it fills the WHERE placeholder after the 21 SET values.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the shortened UPDATE that names
                // only the columns that differ between the stored row and obj.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);

            }

        }
        // Reached only when find returned null, either because the id has no row or because the
        // lookup failed.
        return -1;
    }

    @Override
    public int remove(Talones_citas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by id only; the other fields of o are not read. Returns the number of rows
            // removed, 0 if none matched.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Talones_citas find(Talones_citas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used; the rest of the object is ignored and a new object is
            // built from the row.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same result as a SQL error, so callers cannot
            // distinguish the two.
            if (!rs.next()) {
                return null;
            }
            // The id is the table key, so at most one row is expected and only the first is read.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no base query, so an empty list is returned and lastQuery
        // keeps its previous value.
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
            // The JoinBuilder's text is the whole select; criteria are appended to it the same way
            // findBy(CriteriaBuilder) appends them to FIND_BY_BASE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended directly and must carry any clause keyword it needs.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            //indice de preparedstatement
            int i = 1;
            // Binds each criteria value in list order with setObject, so the placeholders in
            // getPreparedCriteria must appear in the same order as getValuesList.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text always includes " WHERE " here, even when the values list is
                    // empty and the executed SQL had none.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list so getMapFromRS begins at
                // the first join; index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<Talones_citas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_citas o = null;
        List<Talones_citas> list = new ArrayList<Talones_citas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder selects every row; findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            //indice de preparedstatement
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
                // Columns are read by plain name, so the select must return unqualified
                // talones_citas column names.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<Talones_citas> findAll() {
        // Delegates with a null CriteriaBuilder, which runs FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; -1 is returned only on a SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            //indice de preparedstatement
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
                // Reads the first column of the first row, which is the count for a COUNT(*)
                // query.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones_citas that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since a null CriteriaBuilder adds no WHERE clause.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its own clock, so the result follows the server time rather
            // than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public Talones_citas getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_citas o = null;
        if (rs != null) {
            o = new Talones_citas();
            o.setId(rs.getInt("id"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setId_oficina_origen(rs.getString("id_oficina_origen"));
            o.setId_ciudad_destino(rs.getInt("id_ciudad_destino"));
            o.setEs_cita(rs.getInt("es_cita"));
            o.setFecha_hora_cita(rs.getTimestamp("fecha_hora_cita"));
            o.setFecha_cita(rs.getDate("fecha_cita"));
            o.setHora_cita(rs.getTime("hora_cita"));
            o.setEstatus(rs.getInt("estatus"));
            o.setConcentrado(rs.getInt("concentrado"));
            o.setFolio_concentrado(rs.getString("folio_concentrado"));
            o.setRfc_origen(rs.getString("rfc_origen"));
            o.setNombre_origen(rs.getString("nombre_origen"));
            o.setRfc_destino(rs.getString("rfc_destino"));
            o.setNombre_destino(rs.getString("nombre_destino"));
            o.setCalle_destino(rs.getString("calle_destino"));
            o.setColonia_destino(rs.getString("colonia_destino"));
            o.setCp_destino(rs.getString("cp_destino"));
            o.setTel_destino(rs.getString("tel_destino"));
            o.setSe_recogera(rs.getString("se_recogera"));
            o.setSe_entregara(rs.getString("se_entregara"));
            o.setTalon_reentrega(rs.getString("talon_reentrega"));

            return o;

        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_citas o = null;
        Join j = null;
        GenericDao dao = null;
        // Without a result set or join iterator nothing is built and null is returned, which
        // findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this Join from the iterator;
            // otherwise this is the first level and the first Join supplies the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Talones_citas();
            // Column labels are qualified with the alias, so the join query must expose columns
            // under names such as alias.id.
            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setId_oficina_origen(rs.getString(alias + ".id_oficina_origen"));
            index++;
            o.setId_ciudad_destino(rs.getInt(alias + ".id_ciudad_destino"));
            index++;
            o.setEs_cita(rs.getInt(alias + ".es_cita"));
            index++;
            o.setFecha_hora_cita(rs.getTimestamp(alias + ".fecha_hora_cita"));
            index++;
            o.setFecha_cita(rs.getDate(alias + ".fecha_cita"));
            index++;
            o.setHora_cita(rs.getTime(alias + ".hora_cita"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setConcentrado(rs.getInt(alias + ".concentrado"));
            index++;
            o.setFolio_concentrado(rs.getString(alias + ".folio_concentrado"));
            index++;
            o.setRfc_origen(rs.getString(alias + ".rfc_origen"));
            index++;
            o.setNombre_origen(rs.getString(alias + ".nombre_origen"));
            index++;
            o.setRfc_destino(rs.getString(alias + ".rfc_destino"));
            index++;
            o.setNombre_destino(rs.getString(alias + ".nombre_destino"));
            index++;
            o.setCalle_destino(rs.getString(alias + ".calle_destino"));
            index++;
            o.setColonia_destino(rs.getString(alias + ".colonia_destino"));
            index++;
            o.setCp_destino(rs.getString(alias + ".cp_destino"));
            index++;
            o.setTel_destino(rs.getString(alias + ".tel_destino"));
            index++;
            o.setSe_recogera(rs.getString(alias + ".se_recogera"));
            index++;
            o.setSe_entregara(rs.getString(alias + ".se_entregara"));
            index++;
            o.setTalon_reentrega(rs.getString(alias + ".talon_reentrega"));
            index++;

            // The next Join in the iterator belongs to another table; its DAO continues from the
            // same row and iterator, so each join is consumed exactly once.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped, so building the row fails with
                    // an error.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the Guice injector by class, so it gets its own
                // injected dependencies; the shared iterator and updated index are passed along.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join creates the empty map; each level then adds its own model on the
                // way back, so the first join's model is added last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stores this object under its alias in the map returned by the deeper levels.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the text of an UPDATE containing only columns whose values differ between before and
     * after, used as the logged form of an edit. Example: if only estatus changes from 1 to 2 for
     * id 7, t becomes "UPDATE talones.talones_citas SET estatus = ?, ", the trailing ", " is cut,
     * " WHERE id = ?" is added, and lista is [2, 7].
     */
    private String getShortUpdate(Talones_citas before, Talones_citas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String t = "UPDATE talones.talones_citas SET ";

        // int fields are compared by value; edit looked up before by after's id, so the ids
        // normally match.
        if (before.getId() != after.getId()) { // int
            t += "id = ?, ";
            lista.add(after.getId());
        }

        // Text fields are compared with equals called on the stored value.
        if (!before.getCla_talon().equals(after.getCla_talon())) { //String        
            t += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (!before.getId_oficina_origen().equals(after.getId_oficina_origen())) { //String        
            t += "id_oficina_origen = ?, ";
            lista.add(after.getId_oficina_origen());
        }

        if (before.getId_ciudad_destino() != after.getId_ciudad_destino()) { // int
            t += "id_ciudad_destino = ?, ";
            lista.add(after.getId_ciudad_destino());
        }

        if (before.getEs_cita() != after.getEs_cita()) { // int
            t += "es_cita = ?, ";
            lista.add(after.getEs_cita());
        }

        // The first branch covers a stored value that differs from the new one, including a new
        // null; the second covers a null stored value with a non-null new one. Both null means no
        // change.
        if ((before.getFecha_hora_cita() != null) && (!before.getFecha_hora_cita().equals(after.getFecha_hora_cita()))) { //Timestamp
            t += "fecha_hora_cita = ?, ";
            lista.add(after.getFecha_hora_cita());
        } else if ((before.getFecha_hora_cita() != after.getFecha_hora_cita()) && ((before.getFecha_hora_cita() == null || after.getFecha_hora_cita() == null))) {
            t += "fecha_hora_cita = ?, ";
            lista.add(after.getFecha_hora_cita());
        }

        if ((before.getFecha_cita() != null) && (!before.getFecha_cita().equals(after.getFecha_cita()))) { //Date         
            t += "fecha_cita = ?, ";
            lista.add(after.getFecha_cita());
        } else if ((before.getFecha_cita() != after.getFecha_cita()) && ((before.getFecha_cita() == null || after.getFecha_cita() == null))) {
            t += "fecha_cita = ?, ";
            lista.add(after.getFecha_cita());
        }

        if ((before.getHora_cita() != null) && (!before.getHora_cita().equals(after.getHora_cita()))) { //Time         
            t += "hora_cita = ?, ";
            lista.add(after.getHora_cita());
        } else if ((before.getHora_cita() != after.getHora_cita()) && ((before.getHora_cita() == null || after.getHora_cita() == null))) {
            t += "hora_cita = ?, ";
            lista.add(after.getHora_cita());
        }

        if (before.getEstatus() != after.getEstatus()) { // int
            t += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getConcentrado() != after.getConcentrado()) { // int
            t += "concentrado = ?, ";
            lista.add(after.getConcentrado());
        }

        if (!before.getFolio_concentrado().equals(after.getFolio_concentrado())) { //String        
            t += "folio_concentrado = ?, ";
            lista.add(after.getFolio_concentrado());
        }

        if (!before.getRfc_origen().equals(after.getRfc_origen())) { //String        
            t += "rfc_origen = ?, ";
            lista.add(after.getRfc_origen());
        }

        if (!before.getNombre_origen().equals(after.getNombre_origen())) { //String        
            t += "nombre_origen = ?, ";
            lista.add(after.getNombre_origen());
        }

        if (!before.getRfc_destino().equals(after.getRfc_destino())) { //String        
            t += "rfc_destino = ?, ";
            lista.add(after.getRfc_destino());
        }

        if (!before.getNombre_destino().equals(after.getNombre_destino())) { //String        
            t += "nombre_destino = ?, ";
            lista.add(after.getNombre_destino());
        }

        if (!before.getCalle_destino().equals(after.getCalle_destino())) { //String        
            t += "calle_destino = ?, ";
            lista.add(after.getCalle_destino());
        }

        if (!before.getColonia_destino().equals(after.getColonia_destino())) { //String        
            t += "colonia_destino = ?, ";
            lista.add(after.getColonia_destino());
        }

        if (!before.getCp_destino().equals(after.getCp_destino())) { //String        
            t += "cp_destino = ?, ";
            lista.add(after.getCp_destino());
        }

        if (!before.getTel_destino().equals(after.getTel_destino())) { //String        
            t += "tel_destino = ?, ";
            lista.add(after.getTel_destino());
        }

        if (!before.getSe_recogera().equals(after.getSe_recogera())) { //String        
            t += "se_recogera = ?, ";
            lista.add(after.getSe_recogera());
        }

        if (!before.getSe_entregara().equals(after.getSe_entregara())) { //String        
            t += "se_entregara = ?, ";
            lista.add(after.getSe_entregara());
        }

        if (!before.getTalon_reentrega().equals(after.getTalon_reentrega())) { //String        
            t += "talon_reentrega = ?, ";
            lista.add(after.getTalon_reentrega());
        }

        // If no column differs, t is still the bare prefix and "" is returned, leaving edit with
        // an empty lastQuery.
        if (!t.equals("UPDATE talones.talones_citas SET ")) {
            // Every added column ends with ", ", so cutting two characters removes the last
            // separator before the WHERE clause.
            t = t.substring(0, t.length() - 2); //quita ultima coma.
            t += " WHERE id = ?";
            // The id is added last to fill the WHERE placeholder after the changed values.
            lista.add(after.getId());
            return (DBUtils.getQueryFromprepareStatement(t, lista));
        }
        return "";
    }

    /**
     * Read by create at two points, once to choose the statement and once to log it.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes insert behavior for later create calls on this instance only.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
