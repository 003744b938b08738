/*
 * Reads and writes rows of contabilidad.autespeciales over plain JDBC and maps them to
 * Autespeciales entities or to alias-keyed ModelMap rows. Each public data method opens its own
 * connection with persistencia.connect(server), prepares one statement and closes the result set,
 * statement and connection in finally. SQL errors are logged together with lastQuery and become -1
 * or null returns. lastQuery is the one piece of shared state: each of those methods resets it and
 * then stores the rendered SQL, and edit overwrites it with an UPDATE that lists only the changed
 * columns. The join variant of findBy chains getMapFromRS through the DAO of each join, obtained
 * from the Guice injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Autespeciales;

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
 * Clase que implementa GenericDao, para el manejo de registros para autorizaciones especiales.
 */
public class AutespecialesDao implements GenericDao<Autespeciales>{
    /**
     * Supplies every connection; server is the key passed to connect on each call, injected from
     * the "Server13" binding.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance, with parameters filled in by DBUtils;
     * it is logged on SQLException and exposed through getLastQuery.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.autespeciales";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.autespeciales";
    private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idautorizacion = ? ";
    /**
     * No column list is given, so the ten placeholders must follow the table's column order, and
     * create binds them in that same order; the leading null fills the first column, and the new
     * key is read back through getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO contabilidad.autespeciales VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.autespeciales WHERE idautorizacion = ? ";
    /**
     * Eleven placeholders: ten column values in INSERT order, then the id for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE contabilidad.autespeciales SET idoficina = ?, idsolicita = ?"
                +", idcatalogo = ?, status = ?, descripcion = ?, idautoriza = ?, fecha = ?, hora = ?"
                +", observacion = ?, importe = ? WHERE idautorizacion = ?";

    /**
     * Constructor para inicializar objeto Persistencia y connectionString por medio de anotaciones de guice.
     * @param persistencia Objeto para manejar conexión a BD.
     * @param server Clave del servidor para usar la conexión adecuada (RL, 13, etc).
     */
    @Inject
    public AutespecialesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns UPDATE from getShortUpdate, or an
     * empty string when no field differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Autespeciales o) {
            // Reset first so that an error log never shows the SQL of an earlier call.
            lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the assigned
            // id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsolicita());
            pp.setInt(i++, o.getIdcatalogo());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdautoriza());
            // The date is converted through its millisecond value, and a null fecha is bound as
            // SQL null; hora is handled the same way on the next line.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getObservacion());
            pp.setDouble(i++, o.getImporte());
            // Rendered before execution, so a failing executeUpdate logs the exact statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; if the driver returns a generated key it
            // replaces the count. For example, a one-row insert that returns no key yields 1, not
            // an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; -1 marks the failure.
        return -1;
    }

    @Override
    public int edit(Autespeciales obj) {
        lastQuery = "";
        // Loads the stored row by idautorizacion so the change log can be diffed against it; when
        // no row exists, nothing is updated and -1 is returned. find opens and closes its own
        // connection before this method opens one.
        Autespeciales original = find(obj);
        if (original != null) {
            Autespeciales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdsolicita());
                pp.setInt(i++, o.getIdcatalogo());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdautoriza());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getObservacion());
                pp.setDouble(i++, o.getImporte());
                // The id is bound last, as the eleventh parameter, to fill the WHERE placeholder.
                pp.setLong(i++, o.getIdautorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the matched-row count, so a row deleted between find and
                // this update gives 0.
                int key = ps.executeUpdate();
                // Any non-negative count replaces the full UPDATE text with the diff. For example,
                // if only status changed from 1 to 2, lastQuery becomes an UPDATE that sets only
                // status, with the id in its WHERE clause.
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
    public int remove(Autespeciales o) {
            lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idautorizacion is read from the argument; the result is the count of deleted
            // rows, 0 when no row matched, or -1 on error.
            pp.setLong(i++, o.getIdautorizacion());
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
    public Autespeciales find(Autespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup uses only the id; the other fields of the argument are ignored.
            pp.setLong(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new entity built from the row rather than the argument; null is
                // returned when no row matches or on error.
                o = getEntityFromRS(rs);
                return o;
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // connecting.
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
            // There are three SQL shapes. Without criteria the join SQL runs alone. With bound
            // values, " WHERE " plus the criteria text is appended. With a null or empty values
            // list, the criteria text is appended directly, so it must bring its own leading space
            // and keyword.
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
                    // Values are bound positionally from 1, in list order, so they must match the
                    // placeholder order in getPreparedCriteria.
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
                // every row walks the whole join chain from its first join.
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
    public List<Autespeciales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autespeciales o = null;
        List<Autespeciales> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Autespeciales> findAll() {
            // A null builder makes findBy run FIND_BY_BASE with no filter.
            return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }    

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, filtered by cb when given.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Uses the database server's clock rather than the JVM's; returns null when no row comes back
     * or on error.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Autespeciales getEntityFromRS(ResultSet rs) throws SQLException {
        Autespeciales o = null;
        if (rs != null) {
            o = new Autespeciales();
            o.setIdautorizacion(rs.getLong("idautorizacion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdsolicita(rs.getInt("idsolicita"));
            o.setIdcatalogo(rs.getInt("idcatalogo"));
            o.setStatus(rs.getInt("status"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setObservacion(rs.getString("observacion"));
            o.setImporte(rs.getDouble("importe"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autespeciales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autespeciales();
            o.setIdautorizacion(rs.getLong(alias+".idautorizacion"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdsolicita(rs.getInt(alias+".idsolicita"));
            index++;
            o.setIdcatalogo(rs.getInt(alias+".idcatalogo"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
            index++;
            o.setIdautoriza(rs.getInt(alias+".idautoriza"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setObservacion(rs.getString(alias+".observacion"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            // If more joins follow, the next join's DAO is fetched from the injector and recurses
            // with the same iterator and result set. The DAO of the last join creates the empty
            // ModelMap, and each DAO adds its entity under its alias while the calls unwind, so
            // the result holds one model per alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class aborts mapping of the whole row; findBy catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma un UPDATE solo con los campos que cambiaron entre ambos registros, para registro en lastQuery.
     */
    private String getShortUpdate(Autespeciales before, Autespeciales after) throws SQLException {
        // Compares before and after field by field, appends "column = ?, " for each difference and
        // collects the new values in the same order. equals is called on before's idoficina,
        // descripcion and observacion, so those must be non-null.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.autespeciales SET ";
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdsolicita() != after.getIdsolicita()) {
            temp += "idsolicita = ?, ";
            lista.add(after.getIdsolicita());
        }
        if (before.getIdcatalogo() != after.getIdcatalogo()) {
            temp += "idcatalogo = ?, ";
            lista.add(after.getIdcatalogo());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdautoriza() != after.getIdautoriza()) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers an old null with a new value. For example, before null and after set fails
        // the first test, then passes the second because before != after and before is null. Both
        // null counts as no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora()!= after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // The doubles are compared exactly, so any difference in the stored value counts as a
        // change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut and the id
        // becomes the last parameter. For example, changing status and importe gives "SET status =
        // ?, importe = ? WHERE idautorizacion = ?" with the values [status, importe, id]. With no
        // changes the result is an empty string.
        if (!temp.equals("UPDATE contabilidad.autespeciales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacion = ?";
            lista.add(after.getIdautorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
