/*
 * JDBC data access for rows of the talones.bahiassubzonas table, mapping each row to a
 * Bahiassubzonas model and back. Every query method opens its own connection through
 * persistencia.connect(server), binds parameters, runs one statement and closes everything in
 * finally, so no transaction spans two calls. Before running, each method stores the SQL with its
 * values filled in by DBUtils in the shared lastQuery field, which goes into the error log and can
 * be read back through getLastQuery. SQL errors are logged and turned into -1 or null instead of
 * being thrown. findBy with a JoinBuilder builds joined results by chaining getMapFromRS calls
 * across the DAOs named in the join list.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bahiassubzonas;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the generic CRUD, count and mapping contract for Bahiassubzonas; lastQuery is an
 * instance field rewritten by each call, so its value reflects whichever call ran last on this
 * instance.
 */
public class BahiassubzonasDao implements GenericDao<Bahiassubzonas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the start of most methods, so after a call it holds
     * either that call's rendered SQL or nothing.
     */
    protected String lastQuery = "";
    //Query's estaticos
    //Se define el query que obtendra el número de regitros
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.bahiassubzonas";
    //Se define el query que buscara registros
    private static final String FIND_BY_BASE = "SELECT * FROM talones.bahiassubzonas";
    //Se define el query que busca único registro por topkey
    private static final String FIND_BY_ID = "SELECT * FROM talones.bahiassubzonas WHERE idbahiasubzona = ? ";
    //Se define el query que guardará el registro
    private static final String INSERT = "INSERT INTO talones.bahiassubzonas VALUES (?,?,?,?,?,?,?)";
    //Se define el query que eliminará el registro
    private static final String DELETE = "DELETE FROM talones.bahiassubzonas WHERE idbahiasubzona = ? ";
    //Se define el query que actualizará el registro
    private static final String UPDATE = "UPDATE talones.bahiassubzonas SET idbahia = ?, idsubzona = ?, estatus_bahiazona = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idbahiasubzona = ?";

    /**
     * The server string is whatever the injector binds under the name "Server13"; it is passed to
     * persistencia.connect on every call to pick the target database.
     */
    @Inject
    public BahiassubzonasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Bahiassubzonas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbahiasubzona());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdsubzona());
            pp.setInt(i++, o.getEstatus_bahiazona());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through its millisecond value; a null
            // fechamod is bound as null.
            pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setString(i++, o.getHoramod());
            // lastQuery is set before executing so a failing insert is logged with its full
            // statement.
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
    public int edit(Bahiassubzonas obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery, so the read and the following
        // write are not atomic.
        Bahiassubzonas original = find(obj);
        if (original != null) {
            Bahiassubzonas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdsubzona());
                pp.setInt(i++, o.getEstatus_bahiazona());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setString(i++, o.getHoramod());
                pp.setInt(i++, o.getIdbahiasubzona());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with a statement naming only the changed
                // columns; for example, if only idbahia went from 3 to 5, it becomes the rendered
                // "UPDATE talones.bahiassubzonas SET idbahia = ? WHERE idbahiasubzona = ?" with 5
                // and the key, and it becomes "" when nothing changed.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Bahiassubzonas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbahiasubzona());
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
    public Bahiassubzonas find(Bahiassubzonas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbahiasubzona());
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
                // " WHERE " is added only when there are bound values; with none, the criteria
                // text is appended to the join SELECT as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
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
                // Each row starts the join chain again with a fresh iterator and index 1, so every
                // row is mapped through the whole join list.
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
    public List<Bahiassubzonas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bahiassubzonas o = null;
        List<Bahiassubzonas> list = new ArrayList<>();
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
                    // Values are bound in list order, so the criteria's placeholders must appear
                    // in that same order.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Bahiassubzonas> findAll() {
        // Passes null criteria, so the base SELECT runs without any WHERE.
        return this.findBy(null);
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
            // lastQuery is not used here, so the literal statement is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Bahiassubzonas getEntityFromRS(ResultSet rs) throws SQLException {
        Bahiassubzonas o = null;
        if (rs != null) {
            o = new Bahiassubzonas();
            o.setIdbahiasubzona(rs.getInt("idbahiasubzona"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdsubzona(rs.getInt("idsubzona"));
            o.setEstatus_bahiazona(rs.getInt("estatus_bahiazona"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getString("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bahiassubzonas o = null;
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bahiassubzonas();
            o.setIdbahiasubzona(rs.getInt(alias + ".idbahiasubzona"));
            // index counts the seven columns consumed and is only passed on to the next DAO; reads
            // here go by label, not by index.
            index++;
            o.setIdbahia(rs.getInt(alias + ".idbahia"));
            index++;
            o.setIdsubzona(rs.getInt(alias + ".idsubzona"));
            index++;
            o.setEstatus_bahiazona(rs.getInt(alias + ".estatus_bahiazona"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getString(alias + ".horamod"));
            index++;

            // The same iterator is shared down the chain, so each Join is consumed exactly once
            // and the last DAO creates the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the class stored in the
                // Join, so that class must be bound or constructible by the injector.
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
     * Builds a rendered UPDATE naming only the columns whose values differ between before and
     * after, for logging in edit; it does not run any statement.
     */
    private String getShortUpdate(Bahiassubzonas before, Bahiassubzonas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.bahiassubzonas SET ";

        // edit loads before by after's key, so this branch does not fire in that flow.
        if (before.getIdbahiasubzona() != after.getIdbahiasubzona()) {
            temp += "idbahiasubzona = ?, ";
            lista.add(after.getIdbahiasubzona());
        }
        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if (before.getIdsubzona() != after.getIdsubzona()) {
            temp += "idsubzona = ?, ";
            lista.add(after.getIdsubzona());
        }
        if (before.getEstatus_bahiazona() != after.getEstatus_bahiazona()) {
            temp += "estatus_bahiazona = ?, ";
            lista.add(after.getEstatus_bahiazona());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The else branch covers before null with after set, so a change from null to a date
        // is still listed.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (!Objects.equals(before.getHoramod(), after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed; the method then returns "" and edit leaves
        // lastQuery empty.
        if (!temp.equals("UPDATE talones.bahiassubzonas SET ")) {
            // Drops the trailing ", " left by the last SET item before adding the key condition.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbahiasubzona = ?";
            lista.add(after.getIdbahiasubzona());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
