/*
 * Gives call-center appointment catalog rows (table callcenter.catalogo_cita) create, read,
 * update, delete and count operations over JDBC, using the connection named by the injected server
 * key. Every public operation opens its own connection through Persistencia, binds parameters in
 * column order, and closes result set, statement and connection in a finally block. Each call
 * first clears and then refills lastQuery with the rendered SQL, which is passed to the logger on
 * failure and exposed by getLastQuery. Read methods share getEntityFromRS for plain rows, while
 * getMapFromRS builds keyed maps for joined queries by chaining to other DAOs.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_cita;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_citaDao implements GenericDao<Catalogo_cita> {

    /**
     * Supplies a new Connection per operation; the server name below selects which database it
     * points at.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every operation, so it only reflects the most recent call made on this
     * instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_cita";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_cita";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_cita "
            + "WHERE idcatalogo_cita = ? ";
    /**
     * The leading null lets the database assign the id; the five placeholders must stay in the
     * order create binds them: nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO callcenter.catalogo_cita "
            + "VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.catalogo_cita "
            + "WHERE idcatalogo_cita = ? ";
    /**
     * The id is the sixth and last placeholder, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE callcenter.catalogo_cita "
            + "SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, "
            + "horamod = ? WHERE idcatalogo_cita = ?";

    @Inject
    public Catalogo_citaDao(Persistencia persistencia, @Named ("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the row count, and -1 on
     * SQLException; for example an insert that yields key 57 returns 57, but if no key comes back
     * the single inserted row makes it return 1.
     */
    @Override
    public long create(Catalogo_cita o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            //INCREMENTAMOS LA POSICIÓN AUTOMATICAMENTE DESDE 1
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Date and time are converted to their java.sql types by epoch millis; a null value is
            // bound as null rather than failing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced below only if a generated key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Loads the stored row first; if find returns null (no such id or a query error) no update
     * runs and -1 is returned.
     */
    @Override
    public int edit(Catalogo_cita obj) {
        lastQuery = "";
        Catalogo_cita original = find(obj);

        if (original != null) {
            Catalogo_cita o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                //INCREMENTAMOS LA POSICIÓN AUTOMATICAMENTE DESDE 1
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcatalogo_cita());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // After a successful update lastQuery is replaced by the shorter statement listing
                // only the columns that changed, so the log shows the real difference instead of
                // the full SET list.
                int key = ps.executeUpdate();
                if(key>=0){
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
     * Deletes by id only; returns the affected-row count, 0 when the id does not exist, and -1 on
     * SQLException.
     */
    @Override
    public int remove(Catalogo_cita o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            //INCREMENTAMOS LA POSICIÓN AUTOMATICAMENTE DESDE 1
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_cita());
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
     * Only the id of the argument is read; the returned object is a fresh instance built from the
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Catalogo_cita find(Catalogo_cita o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            //INCREMENTAMOS LA POSICIÓN AUTOMATICAMENTE DESDE 1
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_cita());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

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

    /**
     * Runs the join query text produced by jb, optionally filtered by cb, and turns each row into
     * a ModelMap keyed by alias; a null jb gives an empty list, an exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // When cb has bound values the criteria is prefixed with WHERE; otherwise the criteria
            // text is appended as is, so it must carry its own keywords such as ORDER BY.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound with setObject from index 1 in list order, so their order must
            // match the placeholders in getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator<Object> iter = cb.getValuesList().iterator();

                    while (iter.hasNext()) {
                        Object value = iter.next();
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
                // A fresh iterator is passed for every row because getMapFromRS consumes it while
                // walking the join chain; the first join supplies the alias for this table's
                // columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return  list;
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
     * Same criteria handling as the join variant but against FIND_BY_BASE, mapping each row with
     * getEntityFromRS; null cb returns every row.
     */
    @Override
    public List<Catalogo_cita> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_cita o = null;
        List<Catalogo_cita> list = new ArrayList<Catalogo_cita>();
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
                    Iterator<Object> iter = cb.getValuesList().iterator();

                    while (iter.hasNext()) {
                        Object value = iter.next();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null makes findBy run the bare SELECT with no filter.
     */
    @Override
    public List<Catalogo_cita> findAll() {
        return findBy(null);
    }

    /**
     * Counts with the given base query plus cb's criteria, reading the first column of the first
     * row; returns 0 if no row comes back and -1 on SQLException.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator<Object> iter = cb.getValuesList().iterator();

                    while (iter.hasNext()) {
                        Object value = iter.next();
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
     * The timestamp comes from the database server's clock, not the JVM, and is returned as a
     * java.sql.Timestamp typed as Date; null if the query yields no row or fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);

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

    /**
     * Reads columns by unqualified name, so it suits plain SELECT * results; a null result set
     * gives null.
     */
    @Override
    public Catalogo_cita getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_cita o = null;
        if (rs != null) {
            o = new Catalogo_cita();
            o.setIdcatalogo_cita(rs.getInt("idcatalogo_cita"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns prefixed with an alias, then hands the same result set and
     * iterator to the DAO of the next join, which fills the map; the last link creates the map and
     * each earlier link adds its model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_cita o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when called from another DAO in the chain; at the start of the chain
            // it is null and the alias is taken from the next join instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_cita();
            o.setIdcatalogo_cita(rs.getInt(alias+".idcatalogo_cita"));
            // index is advanced once per column read (six here) and passed along to the next DAO;
            // the reads here go by alias name, not by index.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // For example with joins [c, p], this reads c.* then resolves p's DAO through the
            // injector, which returns a map holding p's model, and c's model is added to that same
            // map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class is looked up through the Guice injector so the next DAO gets its
                // own injected persistence and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE holding only the columns whose values differ between before and after,
     * rendered with the after values; returns an empty string if nothing changed.
     */
    private String getShortUpdate(Catalogo_cita before, Catalogo_cita after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE callcenter.catalogo_cita SET ";
        if (before.getIdcatalogo_cita() != after.getIdcatalogo_cita()) {
            temp += "idcatalogo_cita = ?, ";
            lista.add(after.getIdcatalogo_cita());
        }
        // nombre is compared with equals, so before.getNombre() has to be non-null for this check
        // to run.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs; the else branch covers an old
        // null with a new non-null value, since two nulls are equal references and add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Example: changing only nombre from A to B with estatus unchanged leaves SET nombre = ?,
        // ; the trailing comma and space are cut, WHERE idcatalogo_cita = ? is added, and the id
        // is appended as the last value.
        if (!temp.equals("UPDATE callcenter.catalogo_cita SET ")) 
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_cita = ?";
            lista.add(after.getIdcatalogo_cita());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
