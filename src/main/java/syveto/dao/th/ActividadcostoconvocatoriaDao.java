/*
 * Maps rows of table th.actividadcostoconvocatoria, keyed by idsolicitud plus idcostoactividad, to
 * Actividadcostoconvocatoria objects and back over JDBC. Each public operation opens its own
 * connection from persistencia for the injected server name and binds values positionally. Each
 * one also records a readable form of its SQL in lastQuery, then closes statement, result set and
 * connection in finally. SQL errors are logged with lastQuery and turned into -1 or null instead
 * of being thrown. lastQuery is per-instance state overwritten by nearly every call, so
 * getLastQuery reflects only the most recent operation on this instance.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Actividadcostoconvocatoria;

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

public class ActividadcostoconvocatoriaDao implements GenericDao<Actividadcostoconvocatoria>{
	/**
	 * Supplies a new connection on every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Readable text of the last statement built here, used in error logs and exposed by
     * getLastQuery; reset to "" at the start of most operations.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.actividadcostoconvocatoria";
    private static final String FIND_BY_BASE = "SELECT * FROM th.actividadcostoconvocatoria";
    private static final String FIND_BY_ID = "SELECT * FROM th.actividadcostoconvocatoria WHERE idsolicitud = ? AND idcostoactividad = ? ";
    /**
     * Binds positionally without column names, so create must supply idsolicitud,
     * idcostoactividad, cantidad, costo in the table's column order.
     */
    private static final String INSERT = "INSERT INTO th.actividadcostoconvocatoria VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.actividadcostoconvocatoria WHERE idsolicitud = ? AND idcostoactividad = ? ";
    /**
     * Only cantidad and costo are written; the two key columns appear only in the WHERE clause, so
     * a row's key cannot be changed through edit.
     */
    private static final String UPDATE = "UPDATE th.actividadcostoconvocatoria SET cantidad = ?, costo = ? WHERE idsolicitud = ? AND idcostoactividad = ?";
    
    /**
     * Guice calls this constructor, so both arguments come from the injector's bindings.
     */
    @Inject
    public ActividadcostoconvocatoriaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery () {
        return this.lastQuery;
    }

    @Override
    public long create(Actividadcostoconvocatoria o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdcostoactividad());
            pp.setInt(i++, o.getCantidad());
            pp.setDouble(i++, o.getCosto());

            // Set before execution so that, if executeUpdate throws, the log line shows the
            // statement with its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public int edit(Actividadcostoconvocatoria obj) {
        lastQuery = "";

        Actividadcostoconvocatoria o;
        // find overwrites lastQuery with its own SELECT; the UPDATE text replaces it further down.
        Actividadcostoconvocatoria original = find(obj);

        if (original == null)
            return -1;

        o = obj;

        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            // Order follows the UPDATE placeholders: the two SET values first, then the two key
            // values for WHERE.
            int i = 1;
            pp.setInt(i++, o.getCantidad());
            pp.setDouble(i++, o.getCosto());

            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdcostoactividad());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();

            // JDBC update counts are never negative, so a count of 0 (no row matched) still
            // reaches getShortUpdate.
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

    @Override
    public int remove(Actividadcostoconvocatoria o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdcostoactividad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Actividadcostoconvocatoria find(Actividadcostoconvocatoria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdcostoactividad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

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
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try 
        {
            // Three shapes of SQL: no criteria gives the join text alone. A non-empty value list
            // adds " WHERE " before the criteria. Otherwise the criteria text is appended directly
            // and must carry any leading space or keyword itself.
            if (cb == null) 
            {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else 
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) 
                {
                    // Values are bound in list order, so they must match the order of the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else 
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator per row lets every row walk the join list from its first join;
                // the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }

            return list;
        } catch (Exception ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Actividadcostoconvocatoria> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Actividadcostoconvocatoria o = null;
        List<Actividadcostoconvocatoria> list = new ArrayList<>();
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
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else 
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Actividadcostoconvocatoria> findAll() {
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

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

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            o = rs.getTimestamp(1);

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
    public Actividadcostoconvocatoria getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadcostoconvocatoria o = null;
 
        if (rs != null) {
            o = new Actividadcostoconvocatoria();
            
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdcostoactividad(rs.getInt("idcostoactividad"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setCosto(rs.getDouble("costo"));
 
            return o;
        }
 
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Actividadcostoconvocatoria o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; on the first call the alias comes from the iterator's first join instead.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Actividadcostoconvocatoria();
            // Columns are looked up by label such as "a.idsolicitud" for alias "a", so the join
            // SQL must expose labels in that alias.column form.
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
            // index advances by one per column read, four in all, so the next DAO receives a
            // position past this table's columns.
            ++index;
            o.setIdcostoactividad(rs.getInt(alias + ".idcostoactividad"));
            ++index;
            o.setCantidad(rs.getInt(alias + ".cantidad"));
            ++index;
            o.setCosto(rs.getDouble(alias + ".costo"));
            ++index;

            // The same iterator is passed on, so the recursive call consumes the remaining joins
            // and this level never sees them again.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO class named by the join is instantiated through the shared injector, so
                // it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds its
                // model to this same instance.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the fields whose values differ between before and
     * after, for use as lastQuery after edit. For example, if only cantidad goes from 2 to 5, the
     * result is "UPDATE th.actividadcostoconvocatoria SET cantidad = ? WHERE idsolicitud = ? AND
     * idcostoactividad = ?" rendered with 5 and the two key values.
     */
    private String getShortUpdate(Actividadcostoconvocatoria before, Actividadcostoconvocatoria after) throws SQLException {
    	ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE th.actividadcostoconvocatoria SET ";

        // Each changed field adds "column = ?, " plus its new value, so the text and the value
        // list stay in the same order.
        if (before.getIdsolicitud() != after.getIdsolicitud())
        {
        	temp += "idsolicitud = ?, ";
        	lista.add(after.getIdsolicitud());
        }
        if (before.getIdcostoactividad() != after.getIdcostoactividad())
        {
        	temp += "idcostoactividad = ?, ";
        	lista.add(after.getIdcostoactividad());
        }
        if (before.getCantidad() != after.getCantidad())
        {
        	temp += "cantidad = ?, ";
        	lista.add(after.getCantidad());
        }
        if(before.getCosto() != after.getCosto())
        {
        	temp += "costo = ?, ";
        	lista.add(after.getCosto());
        }
        // An unchanged prefix means no field differed, and "" is returned. Otherwise the trailing
        // ", " left by the last field is cut off.
        if (!temp.equals("UPDATE th.actividadcostoconvocatoria SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } 
        else 
        {
            return "";
        }
        // Key values come from after and are appended last to match the two WHERE placeholders.
        temp += " WHERE idsolicitud = ? AND idcostoactividad = ?";
        lista.add(after.getIdsolicitud());
        lista.add(after.getIdcostoactividad());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
