/*
 * Reads and writes rows of clientes.parametros_cyber (idparametro, nombre, valor) as
 * Parametros_cyber objects, and can also contribute one model to a multi-table join result. Each
 * public method opens its own connection from persistencia for the configured server, binds
 * parameters positionally, records the rendered SQL in lastQuery and closes everything in finally.
 * SQL failures are logged together with lastQuery and reported as -1 or null rather than thrown.
 * edit calls find before updating. The join path hands each row down a chain of DAOs through
 * getMapFromRS so that their models end up in one ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Parametros_cyber;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Parametros_cyberDao implements GenericDao<Parametros_cyber> {

    /**
     * Connection source; every call passes server as the key, so each operation gets and closes a
     * fresh connection.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the latest statement, read through getLastQuery and passed to the error
     * log. Each method clears it first, so a failure before it is set logs an empty string; every
     * call on this instance overwrites it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.parametros_cyber";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.parametros_cyber";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.parametros_cyber WHERE idparametro = ? ";
    /**
     * No column list is given, so the three bound values must follow the table's column order;
     * create binds id, nombre, valor in that order.
     */
    private static final String INSERT = "INSERT INTO clientes.parametros_cyber VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.parametros_cyber WHERE idparametro = ? ";
    /**
     * The id is only the match key here; this statement never changes idparametro.
     */
    private static final String UPDATE = "UPDATE clientes.parametros_cyber SET nombre = ?, valor = ? WHERE idparametro = ?";

    @Inject
    public Parametros_cyberDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1, not a database-generated key;
     * the id is whatever the caller put on the object. Returns -1 on SQLException.
     */
    @Override
    public long create(Parametros_cyber o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int index = 1;
            pp.setInt(index++, o.getIdparametro());
            pp.setString(index++, o.getNombre());
            pp.setString(index++, o.getValor());
            // Set before executing so that, if executeUpdate fails, the log shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Looks up the stored row by id first. If none exists, returns -1 without updating, the same
     * value as an SQL failure. find opens and closes its own connection and also resets lastQuery.
     */
    @Override
    public int edit(Parametros_cyber obj) {
        lastQuery = "";
        Parametros_cyber original = find(obj);
        if (original != null) {
            Parametros_cyber o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int index = 1;
                pp.setString(index++, o.getNombre());
                pp.setString(index++, o.getValor());
                pp.setInt(index++, o.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs after any
                // completed update, even one that matched 0 rows. lastQuery then names only the
                // changed columns. For example, stored valor "x" and new valor "y" on id 5 gives
                // an UPDATE of valor alone for id 5.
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
        return -1;
    }

    /**
     * Deletes by id only; other fields of the argument are ignored. Returns rows deleted: 0 when
     * the id is absent, -1 on error.
     */
    @Override
    public int remove(Parametros_cyber o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int index = 1;
            pp.setInt(index++, o.getIdparametro());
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

    /**
     * Only the argument's id is used. Returns a new object built from the first matching row; it
     * returns null both when no row matches and on error. The assignment to o only changes the
     * local reference.
     */
    @Override
    public Parametros_cyber find(Parametros_cyber o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int index = 1;
            pp.setInt(index++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                return o = getEntityFromRS(rs);
            }
            return null;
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
     * A null JoinBuilder gives an empty list, while any exception gives null. Exception is caught
     * rather than only SQLException because getMapFromRS can raise reflection errors and
     * RuntimeException.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: with no criteria, the join text is run as is. With bound values, "
            // WHERE " plus the criteria is appended. With no values, the criteria text is appended
            // directly, so it must carry its own leading space and keywords.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Placeholders are filled from 1 in list order, so the criteria's "?" marks
                    // must match the values list one for one.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts again at column index 1 with a fresh iterator and no current
                // join, so the first join's alias is taken from the iterator.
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
     * Same SQL assembly as the join variant, but over FIND_BY_BASE. Rows are mapped by unqualified
     * column names, and null is returned on SQLException.
     */
    @Override
    public List<Parametros_cyber> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Parametros_cyber o = null;
        List<Parametros_cyber> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria selects every row unfiltered; the result is null if the query fails.
     */
    @Override
    public List<Parametros_cyber> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement, normally GET_COUNT, and criteria are added as in findBy. For
     * example, values [5] with criteria "idparametro = ?" give COUNT(*) ... WHERE idparametro = ?
     * bound to 5. Returns the first column of the first row, 0 if no row comes back, or -1 on
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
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
     * Reads the database server's clock, not the JVM's. The Timestamp is returned as a
     * java.util.Date, and lastQuery is left untouched.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called next(); a null
     * ResultSet gives null.
     */
    @Override
    public Parametros_cyber getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros_cyber o = null;
        if (rs != null) {
            o = new Parametros_cyber();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            return o;
        }
        return null;
    }

    /*Arma el modelo con el alias del join actual; si quedan joins en el iterador,
     se delega al dao del siguiente join para ir anidando los modelos en el mismo ModelMap.*/
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // index counts columns consumed along the join chain. The lookups here use alias-qualified
        // labels, so index only advances by three and is passed on; it does not pick the columns.
        ModelMap mc = null;
        Parametros_cyber o = null;
        // With a null ResultSet or iterator this returns null, and findBy then skips the row.
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls this one, actual carries this table's join. At the head of
            // the chain this DAO consumes the first join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametros_cyber();
            o.setIdparametro(rs.getInt(alias + ".idparametro"));index++;
            o.setNombre(rs.getString(alias + ".nombre"));index++;
            o.setValor(rs.getString(alias + ".valor"));index++;

            // The iterator is shared down the chain, so each DAO consumes the next join. The last
            // DAO creates the ModelMap, and each DAO adds its model as the calls return, so models
            // are added last join first. With joins A (this) and B, B's DAO builds the map and
            // adds B, then this adds A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This unchecked exception reaches findBy's catch, so the whole query returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the injector on every row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE listing only columns whose values differ between the stored row and the new
     * object. Used only as the text of lastQuery; it is never executed.
     */
    private String getShortUpdate(Parametros_cyber before, Parametros_cyber after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.parametros_cyber SET ";
        // When called from edit the ids are always equal, because before was looked up by after's
        // id.
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        // If no column differs, the text still equals the bare prefix and the method returns "".
        if (!temp.equals("UPDATE clientes.parametros_cyber SET ")) {
            // Drops the trailing ", ". The id is appended last so it fills the final WHERE
            // placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
