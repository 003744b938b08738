/*
 * Provides database access for the sash.equipo_almacen table, whose rows are identified by the
 * pair idequipo and idalmacen. Every method that runs SQL gets its own connection from
 * persistencia for the injected server name and runs one prepared statement. It then closes the
 * result set, statement and connection in a finally block. Errors are logged and turned into -1 or
 * null instead of being thrown. Each operation except getCurrentDate first resets the shared
 * lastQuery field and then fills it with the rendered SQL. edit relies on find, and the join
 * variant of findBy builds each row by chaining getMapFromRS across the DAOs named in the join
 * builder.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Equipo_almacen;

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

public class Equipo_almacenDao implements GenericDao<Equipo_almacen> {
    /**
     * Returns the SQL text of the latest operation on this instance, with parameters substituted.
     * After a successful edit it holds the shortened text from getShortUpdate, which can be ""
     * when no column differs.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Guice supplies the persistence helper and the string bound as "Server13"; the string is
     * passed to persistencia.connect on every database call.
     */
    @Inject
    public Equipo_almacenDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia=persistencia;
        this.server=server;
    }

    @Override
    public long create(Equipo_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // JDBC parameter indexes start at 1, and each setInt post-increments, so idequipo binds to
        // 1 and idalmacen to 2, in the column order INSERT expects.
        int i=1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdequipo());
            pp.setInt(i++, o.getIdalmacen());
            // lastQuery is set before execution so that the catch block logs the exact statement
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

    @Override
    public int edit(Equipo_almacen obj) {
        lastQuery = "";
        // find is keyed on obj's own pair, uses its own connection and overwrites lastQuery, all
        // before this method opens a second connection.
        Equipo_almacen temp = find(obj);
        int i=1;
        if (temp != null) {
            Equipo_almacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdequipo());
            pp.setInt(i++, o.getIdalmacen());
            // The first two parameters fill SET with obj's values; these last two fill the WHERE
            // clause with the key read back by find.
            pp.setInt(i++, temp.getIdequipo());
            pp.setInt(i++, temp.getIdalmacen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full rendered UPDATE is replaced by getShortUpdate's form,
                    // which lists only the columns that differ between temp and o.
                    lastQuery = getShortUpdate(temp, o);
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Equipo_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i=1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdequipo());
            pp.setInt(i++, o.getIdalmacen());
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
    public Equipo_almacen find(Equipo_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i=1;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdequipo());
            pp.setInt(i++, o.getIdalmacen());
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
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from index 1, so their order must match the ?
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            //llenar objeto contenido.
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, index 1 and no current join, so
                // getMapFromRS takes this DAO's alias from the first join and passes the rest
                // along.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Equipo_almacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Equipo_almacen o = null;
        List<Equipo_almacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //llenar objeto contenido.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Equipo_almacen> findAll() {
        // Null criteria take the cb == null branch, running FIND_BY_BASE with no WHERE, so every
        // row is returned.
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
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
        } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            Date o=rs.getTimestamp(1);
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
    public Equipo_almacen getEntityFromRS(ResultSet rs) throws SQLException {
        Equipo_almacen o = null;
        if (rs != null) {
            o = new Equipo_almacen();
            o.setIdequipo(rs.getInt("idequipo"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Equipo_almacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Equipo_almacen();
            o.setIdequipo(rs.getInt(alias+".idequipo"));
            // Columns are read by alias-qualified label, so index only counts columns read and is
            // handed to the next DAO.
            index++;
            o.setIdalmacen(rs.getInt(alias+".idalmacen"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is resolved through the injector and receives the same
                // iterator, so each DAO consumes exactly one join.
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
     * lastQuery is a single instance field overwritten by every operation, so getLastQuery
     * reflects only the latest call on this instance.
     */
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery="";
    private static final String GET_COUNT="SELECT COUNT(*) FROM sash.equipo_almacen";
    private static final String FIND_BY_BASE="SELECT * FROM sash.equipo_almacen";
    private static final String FIND_BY_ID="SELECT * FROM sash.equipo_almacen WHERE idequipo = ? AND idalmacen = ?";
    /**
     * Gives no column list, so the two values bind in the table's column order; FIND_BY_ID, DELETE
     * and UPDATE all match on both key columns.
     */
    private static final String INSERT="INSERT INTO sash.equipo_almacen VALUES (?,?)";
    private static final String DELETE="DELETE FROM sash.equipo_almacen WHERE idequipo = ? AND idalmacen = ?";
    private static final String UPDATE="UPDATE sash.equipo_almacen SET idequipo = ?, idalmacen = ? WHERE idequipo = ? AND idalmacen = ?";

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between before and
     * after. Example: if only idalmacen changes from 3 to 7, the result is "UPDATE
     * sash.equipo_almacen SET idalmacen = ? WHERE idequipo = ? AND idalmacen = ?" with 7 and the
     * key substituted.
     */
    private String getShortUpdate(Equipo_almacen before, Equipo_almacen after) throws SQLException {
        // Values are collected in placeholder order, changed columns first and then the two WHERE
        // keys.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.equipo_almacen SET ";
                    if(before.getIdequipo()!=after.getIdequipo()){
            temp+="idequipo = ?, ";
            lista.add(after.getIdequipo());
        }
           if(before.getIdalmacen()!=after.getIdalmacen()){
            temp+="idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
           // Equality with the bare prefix means neither column changed, so "" is returned instead
           // of an UPDATE with an empty SET.
           if (!temp.equals("UPDATE sash.equipo_almacen SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idequipo = ? AND idalmacen = ?";
            // The WHERE values come from after. For before (5,3) and after (5,7), lista ends as
            // [7, 5, 7].
            lista.add(after.getIdequipo());
            lista.add(after.getIdalmacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
