/*
 * Reads and writes rows of the talones.foliosmaniobras_especiales table, whose rows are identified
 * by the pair idoficina and tipomaniobra. Every method that runs SQL opens its own connection with
 * persistencia.connect(server), binds parameters through PreparedParams or setObject, stores the
 * rendered statement in lastQuery, and closes the statement, result set and connection in finally.
 * SQL errors are logged and returned as -1 or null instead of being thrown. edit calls find to
 * load the stored row before updating, and afterwards replaces lastQuery with an UPDATE that lists
 * only the changed columns. getMapFromRS walks a join iterator and hands each joined alias to the
 * next DAO to build one ModelMap per result row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Foliosmaniobras_especiales;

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

/**
 * One instance keeps a single lastQuery that every SQL call overwrites, so getLastQuery reflects
 * only the most recent call on this instance.
 */
public class Foliosmaniobras_especialesDao implements GenericDao<Foliosmaniobras_especiales> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to an empty string at the start of each SQL method and filled in just before
     * execution, so the catch blocks log whatever was rendered so far.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.foliosmaniobras_especiales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.foliosmaniobras_especiales";
    /**
     * The parameter order, idoficina first and then tipomaniobra, is what find and remove bind.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.foliosmaniobras_especiales WHERE idoficina = ? AND tipomaniobra = ? ";
    /**
     * With no column list, the values map to the table's columns by position, so the binding order
     * in create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.foliosmaniobras_especiales VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.foliosmaniobras_especiales WHERE idoficina = ? AND tipomaniobra = ? ";
    /**
     * Only consecutivo and anio are set and the key columns sit in the WHERE clause, so edit can
     * never change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.foliosmaniobras_especiales SET consecutivo = ?, anio = ? WHERE idoficina = ? AND tipomaniobra = ?";

    /**
     * Guice supplies both arguments; server is the value bound under the name "Server23", and it
     * is passed to every connect call.
     */
    @Inject
    public Foliosmaniobras_especialesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Foliosmaniobras_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());

            pp.setInt(i++, o.getTipomaniobra());

            pp.setInt(i++, o.getConsecutivo());

            pp.setInt(i++, o.getAnio());

            // The statement is rendered before execution, so the log in the catch block shows the
            // values that failed.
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
    public int edit(Foliosmaniobras_especiales obj) {
        lastQuery = "";
        Foliosmaniobras_especiales original = this.find(obj);
        if (original != null) {
            Foliosmaniobras_especiales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getConsecutivo());

                pp.setInt(i++, o.getAnio());

                pp.setString(i++, o.getIdoficina());

                pp.setInt(i++, o.getTipomaniobra());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it does not throw, so
                // lastQuery is replaced even when zero rows matched.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(Foliosmaniobras_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());

            pp.setInt(i++, o.getTipomaniobra());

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
    public Foliosmaniobras_especiales find(Foliosmaniobras_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());

            pp.setInt(i++, o.getTipomaniobra());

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
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, which must match the order of
                    // the ? placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator and index 1, so the first join's alias is
                // applied to this table's columns.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm != null){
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
    public List<Foliosmaniobras_especiales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Foliosmaniobras_especiales o = null;
        List<Foliosmaniobras_especiales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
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
    public List<Foliosmaniobras_especiales> findAll() {
        // Passing null criteria runs the plain SELECT * with no filter.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Foliosmaniobras_especiales getEntityFromRS(ResultSet rs) throws SQLException {
        Foliosmaniobras_especiales o = null;
        if (rs != null) {
            o = new Foliosmaniobras_especiales();

            o.setIdoficina(rs.getString("idoficina"));

            o.setTipomaniobra(rs.getInt("tipomaniobra"));

            o.setConsecutivo(rs.getInt("consecutivo"));

            o.setAnio(rs.getInt("anio"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Foliosmaniobras_especiales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias(); 
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Foliosmaniobras_especiales();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipomaniobra(rs.getInt(alias + ".tipomaniobra"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, which is resolved through the
                // injector and continues the chain on the same row.
                if (j.getDao() == null) {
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
     * Compares the stored row with the new values field by field. Only changed columns are added
     * to the SET clause, and their new values go into the list in the same order. The key values
     * from after are appended last for the WHERE clause. The result is only log text for lastQuery
     * and is never executed. It is empty when nothing differs.
     */
    private String getShortUpdate(Foliosmaniobras_especiales before, Foliosmaniobras_especiales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.foliosmaniobras_especiales SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getTipomaniobra() != after.getTipomaniobra()) {
            temp += "tipomaniobra = ?, ";
            lista.add(after.getTipomaniobra());
        }

        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }

        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }

        // If the text still equals the bare prefix, no field changed.
        if (!temp.equals("UPDATE talones.foliosmaniobras_especiales SET ")) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idoficina = ? AND tipomaniobra = ?";

            lista.add(after.getIdoficina());
            lista.add(after.getTipomaniobra());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
