/*
 * Reads and writes rows of personal.tarjeta_personalhistorico, whose key is the four columns
 * idtarjeta, idpersonalasignado, fecha and hora, converting them to and from
 * Tarjeta_personalhistorico objects over JDBC. Each method that runs SQL takes its own connection
 * from persistencia for the injected server name, binds values by position, stores the filled-in
 * SQL text in lastQuery and closes its resources in finally. SQL errors are logged together with
 * lastQuery and come back as -1 or null rather than being thrown. edit looks up the stored row
 * with find before updating, and on success replaces lastQuery with a shorter statement naming
 * only the changed columns. The join variant of findBy passes each result row through
 * getMapFromRS, which chains through the DAO of every join to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjeta_personalhistorico;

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

public class Tarjeta_personalhistoricoDao implements GenericDao<Tarjeta_personalhistorico> {

    /**
     * Source of connections; every operation calls connect(server) and closes the result, so no
     * connection stays open between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name taken from the "Server13" injection binding and passed to connect to pick the database.
     */
    protected String server;
    /**
     * One field shared by every method of the instance, so it only reflects the most recent call;
     * every data operation except getCurrentDate resets it to empty first.
     */
    protected String lastQuery = "";

    /* Query */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjeta_personalhistorico";
    /**
     * Base select that findBy builds on; criteria text is appended to it, with " WHERE " between
     * them only when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.tarjeta_personalhistorico";
    /**
     * Key columns in this order; find, remove and the key part of UPDATE all bind idtarjeta,
     * idpersonalasignado, fecha, hora in this sequence.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.tarjeta_personalhistorico WHERE idtarjeta = ? AND idpersonalasignado = ? AND fecha = ? AND hora = ? ";
    /**
     * Has no column list, so the seven values bound in create must follow the table's own column
     * order: idtarjeta, idpersonalasignado, estatus, idpersonal, fecha, hora, layout.
     */
    private static final String INSERT = "INSERT INTO personal.tarjeta_personalhistorico VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.tarjeta_personalhistorico WHERE idtarjeta = ? AND idpersonalasignado = ? AND fecha = ? AND hora = ? ";
    /**
     * Only estatus, idpersonal and layout are set; the key columns are only matched, so changing a
     * key value in the object targets a different row or none.
     */
    private static final String UPDATE = "UPDATE personal.tarjeta_personalhistorico"
            + " SET estatus = ?, idpersonal = ?, layout = ?"
            + " WHERE idtarjeta = ? AND idpersonalasignado = ? AND fecha = ? AND hora = ?";

    /**
     * Inicializa el dao con la fuente de datos.
     *
     * @param persistencia Objeto de conexión a la bd.
     */
    @Inject
    public Tarjeta_personalhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the last operation, which is the only detail left to the caller
     * after a failure turned into -1 or null.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate rather than a generated key: 1 when the row is
     * inserted, -1 after a logged SQLException.
     */
    @Override
    public long create(Tarjeta_personalhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtarjeta());
            pp.setInt(i++, o.getIdpersonalasignado());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date by milliseconds; a null fecha is bound as
            // SQL NULL, and hora is handled the same way as java.sql.Time.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getLayout());

            // Set before executing, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // The finally block closes resources on both the success path and the error path.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by the key of obj first; when find returns null, because no row exists
     * or the query failed, this returns -1 without running the update. That find call also leaves
     * its SELECT text in lastQuery until this method overwrites it.
     */
    @Override
    public int edit(Tarjeta_personalhistorico obj) {
        lastQuery = "";
        Tarjeta_personalhistorico original = find(obj);
        if (original != null) {
            Tarjeta_personalhistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Binds the three SET values at positions 1 to 3 and the four key values at 4 to
                // 7, matching the UPDATE text; for example hora goes to position 7.
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getLayout());
                
                pp.setInt(i++, o.getIdtarjeta());
                pp.setInt(i++, o.getIdpersonalasignado());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this runs after every
                // successful update, including one that matched no rows. lastQuery then becomes
                // the short form, or empty when nothing differs from the stored row.
                if (key >= 0) {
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
        }
        return -1;
    }

    @Override
    public int remove(Tarjeta_personalhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtarjeta());
            pp.setInt(i++, o.getIdpersonalasignado());
            // A null fecha or hora is bound as NULL, and an SQL comparison "= NULL" never matches,
            // so such a key matches no row; find behaves the same way.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);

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

    @Override
    public Tarjeta_personalhistorico find(Tarjeta_personalhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtarjeta());
            pp.setInt(i++, o.getIdpersonalasignado());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local variable, so the caller's object is left unchanged.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // There are three cases. With no criteria, the join query runs as is. When the values
            // list has entries, " WHERE " is inserted. When the list is null or empty, the
            // criteria text is appended directly, so it must carry its own leading space or
            // keyword.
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
                // Each row starts at index 1 with a fresh iterator over the joins. This DAO takes
                // the first join's alias, and the remaining joins are handed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
                    list.add(mm);
                }
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tarjeta_personalhistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarjeta_personalhistorico o = null;
        List<Tarjeta_personalhistorico> list = new ArrayList<>();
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
                if (o != null){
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

    @Override
    public List<Tarjeta_personalhistorico> findAll() {
        // Null criteria takes the branch with no WHERE clause, so every row is returned.
        return findBy(null);
    }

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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, narrowed by cb when it is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tarjeta_personalhistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Tarjeta_personalhistorico o = null;
        if (rs != null) {
            o = new Tarjeta_personalhistorico();
            
            o.setIdtarjeta(rs.getInt("idtarjeta"));
            o.setIdpersonalasignado(rs.getInt("idpersonalasignado"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setLayout(rs.getInt("layout"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarjeta_personalhistorico o = null;
        if ((rs != null) && (join != null)){
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tarjeta_personalhistorico();
            
            o.setIdtarjeta(rs.getInt(alias + "." + "idtarjeta"));
            index ++;
            o.setIdpersonalasignado(rs.getInt(alias + "." + "idpersonalasignado"));
            index ++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index ++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index ++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index ++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index ++;
            o.setLayout(rs.getInt(alias + "." + "layout"));
            index ++;
            
            // The next join's DAO class is fetched from the Guice injector and keeps consuming the
            // same iterator. The innermost DAO creates the empty ModelMap, and each level adds its
            // model on the way back. For example, with joins A then B, this DAO reads A's columns,
            // B's DAO creates the map and adds B, and then A is added here.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);            
        }
        return mc;
    }

    /**
     * Builds SQL text for lastQuery that lists only the columns whose values differ between before
     * and after. ints are compared with != and dates with equals plus null checks. Example: with
     * estatus 1 before and 3 after and nothing else changed, the result is SET estatus = ? with
     * value 3, followed by the four key values.
     */
    private String getShortUpdate(Tarjeta_personalhistorico before, Tarjeta_personalhistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.tarjeta_personalhistorico SET ";
        if (before.getIdtarjeta() != after.getIdtarjeta()) {
            temp += "idtarjeta = ?, ";
            lista.add(after.getIdtarjeta());
        }
        if (before.getIdpersonalasignado()!= after.getIdpersonalasignado()) {
            temp += "idpersonalasignado = ?, ";
            lista.add(after.getIdpersonalasignado());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs from the new one, including a
        // new null. The second branch covers an old null with a new non-null value. When both are
        // null, nothing is added.
        if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if ((before.getHora() != null) && (!before.getHora().equals(after.getHora()))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getLayout() != after.getLayout()) {
            temp += "layout = ?, ";
            lista.add(after.getLayout());
        }

        // The text differs from the fixed prefix only when at least one column changed; the
        // trailing ", " is then cut off before the WHERE clause.
        if (!temp.equals("UPDATE personal.tarjeta_personalhistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtarjeta = ? AND idpersonalasignado = ? AND fecha = ? AND hora = ?";
            
            // The key values for the WHERE clause come from after and are added last, matching the
            // order of the placeholders.
            lista.add(after.getIdtarjeta());
            lista.add(after.getIdpersonalasignado());
            lista.add(after.getFecha());
            lista.add(after.getHora());
           
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
