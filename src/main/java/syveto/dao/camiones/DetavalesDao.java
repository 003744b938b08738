/*
 * Maps rows of the camiones.detavales table to Detavales objects and back through plain JDBC,
 * using a Persistencia connection opened for the injected server name on every call and closed in
 * each method's finally block. Create, edit, remove and find work on one row keyed by idVale. The
 * findBy and getCount variants add an optional CriteriaBuilder condition to a base query and bind
 * its values in order. getMapFromRS builds joined results by handing a shared Join iterator from
 * DAO to DAO. Most methods first clear lastQuery and then set it to a printable form of the
 * statement, which is also passed to the error log.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detavales;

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

public class DetavalesDao implements GenericDao<Detavales> {

    /**
     * Source of connections; connect(server) is called once per operation, so no connection is
     * held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance record of the last statement run, so callers sharing one DAO instance see
     * whichever call wrote it last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.detavales";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.detavales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.detavales WHERE idVale = ? ";
    /**
     * Has no column list, so the five values bind by position and must follow the table's column
     * order, which create assumes is idVale, idgasto, tipo_prevale, precio_diesel, litros_diesel.
     */
    private static final String INSERT = "INSERT INTO camiones.detavales VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.detavales WHERE idVale = ? ";
    /**
     * idVale is only the key here and is never rewritten; the four SET values come first and
     * idVale binds last.
     */
    private static final String UPDATE = "UPDATE camiones.detavales SET idgasto = ?, tipo_prevale = ?, precio_diesel = ?, litros_diesel = ? WHERE idVale = ?";

    /**
     * Guice supplies the persistence helper and the string bound under the name Server13, which
     * every method passes to connect.
     */
    @Inject
    public DetavalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdVale());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getTipo_prevale());
            pp.setDouble(i++, o.getPrecio_diesel());
            pp.setDouble(i++, o.getLitros_diesel());
            // Set before executing so the log call in the catch block can show the statement that
            // failed.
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

    @Override
    public int edit(Detavales obj) {
        lastQuery = "";
        Detavales original = find(obj);
        if (original != null) {
            Detavales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdgasto());
                pp.setInt(i++, o.getTipo_prevale());
                pp.setDouble(i++, o.getPrecio_diesel());
                pp.setDouble(i++, o.getLitros_diesel());

                // idVale is the fifth placeholder, the WHERE key, so it must be bound after the
                // four SET values.
                pp.setString(i++, o.getIdVale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only the changed columns;
                // when nothing differs it becomes an empty string even though the full UPDATE did
                // run.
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
    public int remove(Detavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdVale());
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
    public Detavales find(Detavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdVale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
        // A missing JoinBuilder yields an empty list, while a failure below yields null, so
        // callers can tell the two apart.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are values to bind; with no values the
                // criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1, so they must match the order of the
                    // ? marks in the criteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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
    public List<Detavales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detavales o = null;
        List<Detavales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            // Null rather than an empty list signals a database error; an empty table gives an
            // empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detavales> findAll() {
        // A null CriteriaBuilder makes findBy run the base SELECT with no condition or bound
        // values.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; -1 is returned only after a SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
        // Counts with the fixed COUNT(*) statement for this table.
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
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // The fixed SQL is logged directly because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detavales getEntityFromRS(ResultSet rs) throws SQLException {
        Detavales o = null;
        if (rs != null) {
            o = new Detavales();
            o.setIdVale(rs.getString("idVale"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setTipo_prevale(rs.getInt("tipo_prevale"));
            o.setPrecio_diesel(rs.getDouble("precio_diesel"));
            o.setLitros_diesel(rs.getDouble("litros_diesel"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detavales o = null;
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        Join j;
        // A DAO reached through recursion receives its Join as actual; the first DAO in the chain
        // takes its Join from the iterator.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            j = join.next();
            alias = j.getAlias();
        }

        o = new Detavales();
        o.setIdVale(rs.getString(alias + ".idVale"));
        // Columns are read by name, but index still moves one step per column, so a chain starting
        // at 1 passes 6 to the next DAO.
        index++;
        o.setIdgasto(rs.getInt(alias + ".idgasto"));
        index++;
        o.setTipo_prevale(rs.getInt(alias + ".tipo_prevale"));
        index++;
        o.setPrecio_diesel(rs.getDouble(alias + ".precio_diesel"));
        index++;
        o.setLitros_diesel(rs.getDouble(alias + ".litros_diesel"));
        index++;

        // Any join left in the iterator belongs to another table, whose DAO instance is obtained
        // from the injector by the class stored in the Join.
        if (join.hasNext()) {
            j = join.next();
            if(j.getDao() == null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // Only the last DAO in the chain creates the map, so all aliases end up in one
            // ModelMap.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    // Builds an UPDATE containing only the columns that changed, or "" if nothing changed
    private String getShortUpdate(Detavales before, Detavales after) throws SQLException {
        // Each changed field adds "column = ?, " and its new value; for example, if only
        // litros_diesel moves from 100.0 to 120.0, the text becomes "UPDATE camiones.detavales SET
        // litros_diesel = ?, " with one value, 120.0.
        String temp = "";
        ArrayList<Object> lista = new ArrayList<>();
        temp = "UPDATE camiones.detavales SET ";
        if (!before.getIdVale().equals(after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
        if(before.getIdgasto()!= after.getIdgasto()){
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if(before.getTipo_prevale()!= after.getTipo_prevale()){
            temp += "tipo_prevale = ?, ";
            lista.add(after.getTipo_prevale());
        }
        if(before.getPrecio_diesel()!= after.getPrecio_diesel()){
            temp += "precio_diesel = ?, ";
            lista.add(after.getPrecio_diesel());
        }
        if(before.getLitros_diesel()!= after.getLitros_diesel()){
            temp += "litros_diesel = ?, ";
            lista.add(after.getLitros_diesel());
        }

        // Text still equal to the bare prefix means no field differed; otherwise the trailing ", "
        // is cut, the idVale key is added as the last parameter, and the example becomes "UPDATE
        // camiones.detavales SET litros_diesel = ? WHERE idVale = ?" with values 120.0 and the
        // idVale.
        if (!temp.equals("UPDATE camiones.detavales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idVale = ?";
            lista.add(after.getIdVale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
