/*
 * Reads and writes rows of the personal.cargosnomina table, whose rows are identified by the four
 * columns idprenomina, idpersonal, descripcion and anio. Each public method gets its own
 * connection from persistencia for the injected server, binds values through PreparedParams or
 * setObject, and closes the statement, result set and connection in finally. Before running, each
 * method except getCurrentDate stores the value-filled SQL text in lastQuery so that the catch
 * block can log it. Failures are logged and then reported as -1 or null. getMapFromRS chains
 * through a Join iterator into other DAOs so that the join-based findBy can return one ModelMap
 * per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cargosnomina;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

//INICIA CODIGO EXCLUSIVO PARA EL MODEL: Cargosnomina
public class CargosnominaDao implements GenericDao<Cargosnomina> {

    /**
     * Source of connections; each method calls connect(server) once and closes that connection in
     * its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; Guice injects it from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Holds a single value per instance, so any call made on the same instance overwrites it.
     * Methods reset it to "" first and fill it before executing, so the text is there for the
     * error log.
     */
    protected String lastQuery = ""; //ultimo query a procesar
    /**
     * Base for getCount(cb); criteria text is appended to it the same way findBy appends it to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cargosnomina";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cargosnomina";
    /**
     * The four-column key. FIND_BY_ID, DELETE and the WHERE of UPDATE all take these four
     * placeholders in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.cargosnomina WHERE idprenomina = ? AND idpersonal = ? AND descripcion = ? AND anio = ? ";
    /**
     * Has no column list, so the binding order in create must follow the table's column order:
     * idprenomina, idpersonal, importe, descripcion, idautoriza, fecha, anio.
     */
    private static final String INSERT = "INSERT INTO personal.cargosnomina VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cargosnomina WHERE idprenomina = ? AND idpersonal = ? AND descripcion = ? AND anio = ? ";
    /**
     * Only importe, idautoriza and fecha are written. Changing a key field on the object makes the
     * WHERE match a different row rather than renaming the row.
     */
    private static final String UPDATE = "UPDATE personal.cargosnomina SET importe = ?, idautoriza = ?, fecha = ? WHERE idprenomina = ? AND idpersonal = ? AND descripcion = ? AND anio = ?";

    /**
     * Constructor injection; the server name comes from the Named binding, not from configuration
     * read here.
     */
    @Inject
    public CargosnominaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the latest call on this instance, or "" after a call that reset it
     * and never got as far as binding.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns executeUpdate's affected-row count (1 when one row is inserted), not a generated
     * key, or -1 when an SQLException is caught.
     */
    @Override
    public long create(Cargosnomina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i is incremented after each bind, so the order of the set calls alone fixes which
            // placeholder each value fills.
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdautoriza());
            // A null fecha is bound as SQL null; otherwise the Date's millisecond time is carried
            // into a Timestamp.
            pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
            pp.setInt(i++, o.getAnio());
            // Rendered before execution so that a failing insert is logged together with its
            // values.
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
     * Looks up the stored row first and returns -1 without writing if there is none. After the
     * update, lastQuery is replaced by a statement that lists only the changed columns, or "" when
     * nothing differed.
     */
    @Override
    public int edit(Cargosnomina obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Cargosnomina original = find(obj);
        if (original != null) {
            Cargosnomina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdautoriza());
                pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
                // The key values follow the three SET values, matching the placeholder order of
                // UPDATE.
                pp.setInt(i++, o.getIdprenomina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getAnio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this branch runs after any completed
                // update, including one that matched no rows.
                if (key >= 0) {
                    // Example: stored importe 100.0 and new importe 150.0, with the other fields
                    // equal, gives "UPDATE personal.cargosnomina SET importe = ? WHERE ..." filled
                    // with 150.0 and the four key values.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the four key fields and returns the row count, which is 0 when nothing matched,
     * or -1 on SQLException.
     */
    @Override
    public int remove(Cargosnomina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getAnio());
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
     * Uses only the four key fields of the argument. It returns a new entity built from the first
     * matching row, null when there is no match, and null on SQLException; the caller's object is
     * not modified.
     */
    @Override
    public Cargosnomina find(Cargosnomina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprenomina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and each row becomes a ModelMap through
     * the getMapFromRS chain. A null jb gives an empty list without touching the database; any
     * exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        Iterator it;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three cases. With no criteria the join SQL is used as is. With criteria
            // but no values, the criteria text is appended with no WHERE added. With values, "
            // WHERE " is inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                // Values are bound with setObject in list order starting at 1, so the list must
                // match the order and count of the ? in getPreparedCriteria.
                if (cb.getValuesList() != null) {
                    it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        Object value = it.next();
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
                // A fresh iterator is taken for every row, so each row's mapping starts again from
                // the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SQL the same three ways as the join-based findBy, but on FIND_BY_BASE. Rows are
     * mapped by plain column name through getEntityFromRS, and an SQLException gives null.
     */
    @Override
    public List<Cargosnomina> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Iterator it;
        Cargosnomina o = null;
        List<Cargosnomina> list = new ArrayList<>();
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
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        Object value = it.next();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria makes findBy run the bare SELECT * over the whole table.
     */
    @Override
    public List<Cargosnomina> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is an integer count; criteria are appended the
     * same three ways as in findBy. Returns 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
        Iterator it;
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
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        Object value = it.next();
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
                // Reads only column 1 of the first row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts over this table by passing GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server, not from the JVM clock. The result is the Timestamp
     * itself, which is a Date, or null on error; lastQuery is left unchanged and the log uses the
     * literal SQL.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by unqualified column name, so the caller must already have
     * called next(). Numeric columns that are SQL NULL come back as 0, while fecha stays null.
     */
    @Override
    public Cargosnomina getEntityFromRS(ResultSet rs) throws SQLException {
        Cargosnomina o = null;
        if (rs != null) {
            o = new Cargosnomina();
            o.setIdprenomina(rs.getInt("idprenomina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImporte(rs.getDouble("importe"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setAnio(rs.getInt("anio"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entity from columns qualified by an alias. The alias comes from actual when
     * another DAO calls this method, or from the first join otherwise. If joins remain, it
     * resolves the next join's DAO through the injector and recurses on the same row; the
     * innermost call creates the empty ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cargosnomina o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cargosnomina();
            o.setIdprenomina(rs.getInt(alias + ".idprenomina"));
            // Columns are read by label, so index only counts the seven columns used here and
            // passes that count on to the next DAO.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdautoriza(rs.getInt(alias + ".idautoriza"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            // The iterator is shared along the whole chain, so each DAO consumes exactly one join
            // and the recursion ends when the joins run out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception stops the mapping of the whole row; the join-based findBy
                    // catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so the map holds one model per join, each
            // keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a text-only UPDATE for logging that holds just the fields whose values differ between
     * before and after. It is never executed. It returns "" when every compared field is equal.
     */
    private String getShortUpdate(Cargosnomina before, Cargosnomina after) throws SQLException {
        //coloco los valores a actualizar
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.cargosnomina SET ";
        if (before.getIdprenomina() != after.getIdprenomina()) {
            temp += "idprenomina = ?, ";
            lista.add(after.getIdprenomina());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Primitive comparison, so 100.0 and 100.00 count as equal and any other difference in
        // value counts as a change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdautoriza() != after.getIdautoriza()) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        // The first test covers a stored date that differs, including a new value of null. The
        // else branch catches a null stored date paired with a set new date. When both are null,
        // the references are equal and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        // The prefix is unchanged only when no comparison found a difference.
        if (!temp.equals("UPDATE personal.cargosnomina SET ")) {
            //quito la coma final y un espacio
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprenomina = ? AND idpersonal = ? AND descripcion = ? AND anio = ?";
            // The WHERE values are taken from after, matching the key values the executed UPDATE
            // used.
            lista.add(after.getIdprenomina());
            lista.add(after.getIdpersonal());
            lista.add(after.getDescripcion());
            lista.add(after.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
//TERMINA CODIGO EXCLUSIVO PARA EL MODEL: Cargosnomina
