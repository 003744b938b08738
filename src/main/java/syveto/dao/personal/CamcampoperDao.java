/*
 * Reads and writes rows of the personal.camcampoper table over JDBC, mapping each row to a
 * Camcampoper entity. Each operation opens its own connection from the injected Persistencia for
 * the configured server, binds parameters through PreparedParams, and stores the rendered SQL in
 * lastQuery before executing. It closes the result set, statement and connection in finally.
 * Errors are logged together with lastQuery and reported as -1 or null rather than thrown. edit
 * reloads the stored row through find first, and after updating it replaces lastQuery with a
 * statement that lists only the changed columns. getMapFromRS walks a shared Join iterator and
 * hands later aliases to other injected DAOs, so one joined row fills one ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Camcampoper;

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
import java.util.Objects;
import java.util.logging.Level;

public class CamcampoperDao implements GenericDao<Camcampoper> {

    /**
     * Connection source and the server name passed to every connect call; the constructor sets
     * both.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that every operation resets and then overwrites, so it only reflects the most
     * recent call made on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * Default query for getCount(cb); criteria text is appended to it the same way findBy appends
     * it to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.camcampoper";

    private static final String FIND_BY_BASE = "SELECT * FROM personal.camcampoper";

    private static final String FIND_BY_ID = "SELECT * FROM personal.camcampoper WHERE idcamcampoper = ? ";

    /**
     * Has no column list, so the nine values must be bound in the table's physical column order,
     * which is why create binds idcamcampoper first.
     */
    private static final String INSERT = "INSERT INTO personal.camcampoper VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM personal.camcampoper WHERE idcamcampoper = ? ";

    /**
     * The key is the ninth placeholder, so edit binds the eight data columns first and
     * idcamcampoper last.
     */
    private static final String UPDATE = "UPDATE personal.camcampoper SET idpersonal = ?, campo = ?, valanterior = ?, valnuevo = ?, fecha = ?, hora = ?, idaltapor = ?, observaciones = ?"
            + " WHERE idcamcampoper = ?";
    
    /**
     * Guice supplies the server name bound under "Server13".
     */
    @Inject
    public CamcampoperDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Writes idcamcampoper explicitly from the entity and returns the executeUpdate row count
     * widened to long, or -1 on SQLException.
     */
    @Override
    public long create(Camcampoper entity) {

        // variable para almacenar la última consulta realizada
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Post-increment walks placeholders 1 to 9, so the setter order below has to match the
            // placeholder order in INSERT.
            int i = 1;

            pp.setInt(i++, entity.getIdcamcampoper());
            pp.setInt(i++, entity.getIdpersonal());
            pp.setInt(i++, entity.getCampo());
            pp.setString(i++, entity.getValanterior());
            pp.setString(i++, entity.getValnuevo());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, entity.getFecha() != null ? new Date(entity.getFecha().getTime()) : null);
            pp.setTime(i++, entity.getHora() != null ? new Time(entity.getHora().getTime()) : null);
            pp.setInt(i++, entity.getIdaltapor());
            pp.setString(i++, entity.getObservaciones());
            
            // almacena la consulta antes de su ejecución
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long rows = ps.executeUpdate();

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the table when find yields no row or fails; otherwise it returns
     * the executeUpdate count, or -1 on SQLException.
     */
    @Override
    public int edit(Camcampoper obj) {

        // variable para almacenar la última consulta realizada
        lastQuery = "";

        // find resets lastQuery and then sets it to its own SELECT, which is overwritten again
        // once the UPDATE parameters are bound.
        Camcampoper original = find(obj);
        if (original != null) {

            Camcampoper entity = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, entity.getIdpersonal());
                pp.setInt(i++, entity.getCampo());
                pp.setString(i++, entity.getValanterior());
                pp.setString(i++, entity.getValnuevo());
                pp.setDate(i++, entity.getFecha() != null ? new Date(entity.getFecha().getTime()) : null);
                pp.setTime(i++, entity.getHora() != null ? new Time(entity.getHora().getTime()) : null);
                pp.setInt(i++, entity.getIdaltapor());
                pp.setString(i++, entity.getObservaciones());
                pp.setInt(i++, entity.getIdcamcampoper());
                
                // almacena la consulta antes de su ejecución
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int rows = ps.executeUpdate();

                // executeUpdate does not return a negative count, so every successful execution
                // replaces lastQuery with the short form. For example, if only valnuevo changed,
                // it becomes "UPDATE personal.camcampoper SET valnuevo = ? WHERE idcamcampoper =
                // ?" rendered with values, and it becomes "" when nothing differed.
                if (rows >= 0) {
                    lastQuery = getShortUpdate(original, entity);
                }

                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idcamcampoper alone and ignores the other fields; returns 0 when no row matches
     * and -1 on SQLException.
     */
    @Override
    public int remove(Camcampoper entity) {

        // variable para almacenar la última consulta realizada
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, entity.getIdcamcampoper());
            
            // almacena la consulta antes de su ejecución
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int rows = ps.executeUpdate();

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by idcamcampoper only and returns a new entity built from the row, not the
     * argument; returns null when there is no row or on error.
     */
    @Override
    public Camcampoper find(Camcampoper entity) {

        // variable para almacenar la última consulta realizada
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, entity.getIdcamcampoper());
            
            // almacena la consulta antes de su ejecución
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first row is mapped, because the lookup is by key.
            if (!rs.next()) {
                return null;
            }

            entity = getEntityFromRS(rs);

            return entity;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list before any connection is opened. Otherwise
     * jb.toString() is the base SQL: a null cb runs it as is, a non-empty values list inserts "
     * WHERE " before the criteria, and any other criteria text is appended directly, so it has to
     * start with its own clause.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList();
        }

        // variable para almacenar la última consulta realizada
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
            // si el criterio trae valores, los asigna a la consulta; de lo contrario conserva la consulta 'genérica'
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    // almacena la consulta antes de su ejecución
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, starting at index 1, so the
                // first join's alias is mapped by this DAO.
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

    /**
     * Uses the same three-way SQL building as the join variant, but against FIND_BY_BASE. It
     * returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Camcampoper> findBy(CriteriaBuilder cb) {

        // variable para almacenar la última consulta realizada
        lastQuery = "";

        Camcampoper entity = null;
        List<Camcampoper> list = new ArrayList<Camcampoper>();
        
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
            // si el criterio trae valores, los asigna a la consulta; de lo contrario conserva la consulta 'genérica'
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    // almacena la consulta antes de su ejecución
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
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

    /**
     * A null criteria takes the plain FIND_BY_BASE path, so every row is returned.
     */
    @Override
    public List<Camcampoper> findAll() {
        return findBy(null);
    }

    /**
     * query is caller-supplied SQL whose first column of the first row is read as the count. The
     * result is 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        // variable para almacenar la última consulta realizada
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
            // si el criterio trae valores, los asigna a la consulta; de lo contrario conserva la consulta 'genérica'
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    // almacena la consulta antes de su ejecución
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // COUNT(*) always yields one row, so the 0 default only matters for custom queries.
            if (rs.next()) {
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock,
     * and returns the Timestamp as a java.util.Date. lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            
            java.util.Date date = rs.getTimestamp(1);
            return date;
            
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
     * Reads the current row by unprefixed column name, so the caller must already have advanced
     * the cursor with next(). JDBC getInt returns 0 for SQL NULL, so null integer columns come
     * back as 0. A null result set gives null.
     */
    @Override
    public Camcampoper getEntityFromRS(ResultSet rs) throws SQLException {
        Camcampoper entity = null;

        if (rs != null) {
            entity = new Camcampoper();
            entity.setIdcamcampoper(rs.getInt("idcamcampoper"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setCampo(rs.getInt("campo"));
            entity.setValanterior(rs.getString("valanterior"));
            entity.setValnuevo(rs.getString("valnuevo"));
            entity.setFecha(rs.getDate("fecha"));
            entity.setHora(rs.getTime("hora"));
            entity.setIdaltapor(rs.getInt("idaltapor"));
            entity.setObservaciones(rs.getString("observaciones"));

            return entity;
        }

        return null;
    }

    /**
     * Reads the nine columns as alias + "." + name, so the join SQL must expose labels such as
     * "c.idcamcampoper" when the alias is "c". index grows by nine, one per column, before being
     * passed on. Returns null when rs or join is null, and findBy skips null maps.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Camcampoper entity = null;

        if (rs != null && join != null) {
            
            String alias = null;
            // When a previous DAO passes its consumed Join as actual, the iterator is not advanced
            // here; only the first call in the chain takes its alias from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            entity = new Camcampoper();
            
            entity.setIdcamcampoper(rs.getInt(alias + ".idcamcampoper"));
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            entity.setCampo(rs.getInt(alias + ".campo"));
            index++;
            entity.setValanterior(rs.getString(alias + ".valanterior"));
            index++;
            entity.setValnuevo(rs.getString(alias + ".valnuevo"));
            index++;
            entity.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            entity.setHora(rs.getTime(alias + ".hora"));
            index++;
            entity.setIdaltapor(rs.getInt(alias + ".idaltapor"));
            index++;
            entity.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            // Any remaining join is delegated to the DAO class it names, using the same row and
            // the same iterator. The chain ends with an empty ModelMap, and each DAO adds its
            // entity under its alias as the calls return, so the last join's model is added first.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector creates the DAO from the class stored in the Join, so that class
                // needs a Guice binding.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited one field by field: ints with !=, strings with
     * Objects.equals, and dates with equals plus explicit null handling. Each differing column
     * appends "col = ?, " and its new value to lista in the same order, so placeholders and values
     * stay aligned. Returns "" when no field differs.
     */
    private String getShortUpdate(Camcampoper before, Camcampoper after) throws SQLException {

        // valores de los campos modificados para armar la consulta
        ArrayList<Object> lista = new ArrayList();

        String temp = "UPDATE personal.camcampoper SET ";

        if (before.getIdcamcampoper() != after.getIdcamcampoper()) {
            temp += "idcamcampoper = ?, ";
            lista.add(after.getIdcamcampoper());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getCampo() != after.getCampo()) {
            temp += "campo = ?, ";
            lista.add(after.getCampo());
        }
        if (!Objects.equals(before.getValanterior(), after.getValanterior())) {
            temp += "valanterior = ?, ";
            lista.add(after.getValanterior());
        }
        if (!Objects.equals(before.getValnuevo(), after.getValnuevo())) {
            temp += "valnuevo = ?, ";
            lista.add(after.getValnuevo());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // else-if catches an old null with a new non-null date. Both null counts as unchanged.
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
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdaltapor() != after.getIdaltapor()) {
            temp += "idaltapor = ?, ";
            lista.add(after.getIdaltapor());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        // Comparing against the bare prefix detects whether any column was added. The substring
        // drops the trailing ", ", and the key is appended last to match the WHERE placeholder;
        // for example, "SET campo = ?, " becomes "SET campo = ? WHERE idcamcampoper = ?".
        if (!temp.equals("UPDATE personal.camcampoper SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcamcampoper = ?";
            lista.add(after.getIdcamcampoper());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
    
}
