/*
 * Reads and writes rows of the personal.alta_ejecutivo_c table over JDBC: insert, update, delete,
 * lookup by id, filtered lists, counts, the database clock, and mapping rows of joined queries
 * into a ModelMap. Nearly every database method follows the same path: get a connection from
 * persistencia for the injected server name, prepare a statement, bind values in column order,
 * store a readable copy of the SQL with values in lastQuery, execute, and close result set,
 * statement and connection in finally. SQL failures are logged together with lastQuery and
 * reported as -1 or null rather than thrown. edit first calls find to load the stored row, then
 * swaps lastQuery for an update text that lists only the changed columns. getMapFromRS walks a
 * Join iterator, handing the rest of a joined row to the DAO of the next join, so each DAO in the
 * chain adds its own model to one shared map.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Alta_ejecutivo_c;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Alta_ejecutivo_c. Instance state is limited to the injected
 * persistencia and server plus lastQuery, which holds the text of the most recent call made on
 * this instance.
 */
public class Alta_ejecutivo_cDao implements GenericDao<Alta_ejecutivo_c> {

    /**
     * Source of connections; each method opens one with connect(server) and closes it in its own
     * finally block, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the Guice name "Server13".
     */
    protected String server;
    /**
     * Reset to "" at the start of most methods and filled before execution, so a logged failure
     * shows the statement that was attempted; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.alta_ejecutivo_c";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.alta_ejecutivo_c";
    private static final String FIND_BY_ID = "SELECT * FROM personal.alta_ejecutivo_c WHERE id_ejecutivo = ? ";
    /**
     * The first value is null so the database supplies the id; the eight placeholders must follow
     * the table's column order, which is also the order create binds them.
     */
    private static final String INSERT = "INSERT INTO personal.alta_ejecutivo_c VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.alta_ejecutivo_c WHERE id_ejecutivo = ? ";
    /**
     * Nine placeholders: the eight data columns first and id_ejecutivo last for the WHERE clause,
     * matching the binding order in edit.
     */
    private static final String UPDATE = "UPDATE personal.alta_ejecutivo_c SET nombre_ejecutivo = ?, email = ?, marca_corta = ?, marca_larga = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, estatus = ? WHERE id_ejecutivo = ?";

    @Inject
    public Alta_ejecutivo_cDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this returns the changed-columns update, "" when nothing changed, or the SELECT
     * text from find when the row did not exist.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver returns one, otherwise the affected row count; for
     * example, a new row given id 57 returns 57, while a driver that reports no keys makes it
     * return 1. Returns -1 on SQLException.
     */
    @Override
    public long create(Alta_ejecutivo_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to yield the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances once per bind, so reordering these lines shifts every later
            // value into the wrong column.
            int i = 1;
            pp.setString(i++, o.getNombre_ejecutivo());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getMarca_corta());
            pp.setLong(i++, o.getMarca_larga());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            // A null fecha_mod binds SQL NULL; otherwise the java.util.Date is turned into a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++, (o.getFecha_mod()!=null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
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
        return -1;
    }

    /**
     * Returns -1 without running the update when no row has obj's id; otherwise returns the
     * affected row count, or -1 if the update fails.
     */
    @Override
    public int edit(Alta_ejecutivo_c obj) {
        lastQuery = "";
        // The stored row is needed both as an existence check and as the "before" side for
        // getShortUpdate.
        Alta_ejecutivo_c original = find(obj);
        int key = -1;
        if(original!=null) {
            Alta_ejecutivo_c o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre_ejecutivo());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getMarca_corta());
                pp.setLong(i++, o.getMarca_larga());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, (o.getFecha_mod()!=null) ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                // Ninth parameter fills the WHERE id_ejecutivo placeholder.
                pp.setInt(i++, o.getId_ejecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate reports a row count of zero or more, so this branch runs after
                // every update that does not throw.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // Returned here because key may already hold a row count if getShortUpdate throws
                // after the update has run.
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    @Override
    public int remove(Alta_ejecutivo_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_ejecutivo());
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
    public Alta_ejecutivo_c find(Alta_ejecutivo_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_ejecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        if(jb==null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
                // the first join supplies this table's alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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
    public List<Alta_ejecutivo_c> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Alta_ejecutivo_c o = null;
        List<Alta_ejecutivo_c> list2 = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so the criteria's
                        // placeholders must appear in the same order.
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
                    list2.add(o);
                }
            }
            return list2;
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
    public List<Alta_ejecutivo_c> findAll() {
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
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Alta_ejecutivo_c getEntityFromRS(ResultSet rs) throws SQLException {
        Alta_ejecutivo_c o = null;
        if (rs != null) {
            o = new Alta_ejecutivo_c();
            o.setId_ejecutivo(rs.getInt("id_ejecutivo"));
            o.setNombre_ejecutivo(rs.getString("nombre_ejecutivo"));
            o.setEmail(rs.getString("email"));
            o.setMarca_corta(rs.getInt("marca_corta"));
            o.setMarca_larga(rs.getLong("marca_larga"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Alta_ejecutivo_c o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Alta_ejecutivo_c();
            o.setId_ejecutivo(rs.getInt(alias + ".id_ejecutivo"));
            // index advances once per column read, nine in total, so a call starting at 1 hands 10
            // to the next DAO even though reads here go by label.
            index++;
            o.setNombre_ejecutivo(rs.getString(alias + ".nombre_ejecutivo"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setMarca_corta(rs.getInt(alias + ".marca_corta"));
            index++;
            o.setMarca_larga(rs.getLong(alias + ".marca_larga"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because the rest of the row is
                // mapped by that DAO.
                if(j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds an UPDATE listing only the columns whose values differ, with values filled in by
     * DBUtils, or "" when nothing differs. Example: if only email and estatus changed, the text is
     * "UPDATE personal.alta_ejecutivo_c SET email = ?, estatus = ? WHERE id_ejecutivo = ?" with
     * the three values substituted. String fields are compared by calling equals on before's
     * value, so before is expected to have non-null nombre_ejecutivo, email and id_oficina.
     */
    private String getShortUpdate(Alta_ejecutivo_c before, Alta_ejecutivo_c after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.alta_ejecutivo_c SET ";
        if(before.getId_ejecutivo()!=after.getId_ejecutivo()) {
            temp += "id_ejecutivo = ?, ";
            lista.add(after.getId_ejecutivo());
        }
        if(!before.getNombre_ejecutivo().equals(after.getNombre_ejecutivo())) {
            temp += "nombre_ejecutivo = ?, ";
            lista.add(after.getNombre_ejecutivo());
        }
        if(!before.getEmail().equals(after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if(before.getMarca_corta()!=after.getMarca_corta()) {
            temp += "marca_corta = ?, ";
            lista.add(after.getMarca_corta());
        }
        if(before.getMarca_larga()!=after.getMarca_larga()) {
            temp += "marca_larga = ?, ";
            lista.add(after.getMarca_larga());
        }
        if(!before.getId_oficina().equals(after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if(before.getId_personal()!=after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers an old null becoming non-null. When both are null, no branch
        // runs.
        if(before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod()!=after.getFecha_mod() && (before.getFecha_mod()==null || after.getFecha_mod()==null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getEstatus()!=after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Comparing against the untouched prefix shows whether any column was added.
        if(!temp.equals("UPDATE personal.alta_ejecutivo_c SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_ejecutivo = ?";
            // The id goes last so it fills the WHERE placeholder after all SET values.
            lista.add(after.getId_ejecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
