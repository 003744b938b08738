/*
 * Reads and writes rows of the personal.agenciasporoficina_comisiones table, each identified by
 * the pair idoficina and idoficinaagencia and carrying the integer columns conalmacenvirtual and
 * estatus. Each public database method opens its own connection from Persistencia for the injected
 * server name, binds its parameters, stores the rendered SQL in lastQuery, and closes the result
 * set, statement and connection in finally. An SQLException is logged together with lastQuery and
 * becomes -1 or null. edit calls find first and then getShortUpdate. The join form of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAO named by each Join,
 * resolved from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Agenciasporoficina_comisiones;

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

public class Agenciasporoficina_comisionesDao implements GenericDao<Agenciasporoficina_comisiones> {

    /**
     * Supplies a new connection for each call; every method closes the connection it gets before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Overwritten by each public method except getCurrentDate, so getLastQuery reflects only the
     * most recent call on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.agenciasporoficina_comisiones";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.agenciasporoficina_comisiones";
    /**
     * FIND_BY_ID, DELETE and UPDATE all bind idoficina before idoficinaagencia in the WHERE
     * clause; getShortUpdate copies UPDATE's WHERE clause and relies on that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.agenciasporoficina_comisiones WHERE idoficina = ? AND idoficinaagencia = ? ";
    /**
     * Without a column list the four values must follow the table's column order, which create
     * binds as idoficina, idoficinaagencia, conalmacenvirtual, estatus.
     */
    private static final String INSERT = "INSERT INTO personal.agenciasporoficina_comisiones VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.agenciasporoficina_comisiones WHERE idoficina = ? AND idoficinaagencia = ? ";
    /**
     * Only the two integer columns are set, so edit can never change a row's key.
     */
    private static final String UPDATE = "UPDATE personal.agenciasporoficina_comisiones SET conalmacenvirtual = ?, estatus = ? WHERE idoficina = ? AND idoficinaagencia = ?";

    @Inject
    public Agenciasporoficina_comisionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Agenciasporoficina_comisiones o) {

        // Cleared first so that an error raised before the query is rendered logs an empty query
        // instead of the previous call's text.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaagencia());
            pp.setInt(i++, o.getConalmacenvirtual());
            pp.setInt(i++, o.getEstatus());
            // Rendered before execution so that the catch block can log the statement with its
            // values filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of rows affected, so a single insert yields 1; -1
            // below marks an SQLException.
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
    public int edit(Agenciasporoficina_comisiones obj) {

        lastQuery = "";

        // If no row exists for obj's keys, edit returns -1 without issuing the UPDATE. find also
        // rewrites lastQuery, so the reset above is overwritten here.
        Agenciasporoficina_comisiones original = find(obj);
        if (original != null) {
            final Agenciasporoficina_comisiones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The bind order follows UPDATE's placeholders: the two SET values first, then the
                // two keys for the WHERE clause.
                pp.setInt(i++, o.getConalmacenvirtual());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdoficinaagencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // JDBC reports zero or more rows for DML, so this branch runs whenever the
                // statement completes. lastQuery then lists only the changed columns. For example,
                // estatus going from 1 to 0 yields an UPDATE that sets just estatus. When nothing
                // differs, lastQuery becomes "".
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Agenciasporoficina_comisiones o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Deletes by the composite key; returns 0 when no row matches and -1 on an
            // SQLException.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaagencia());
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
    public Agenciasporoficina_comisiones find(Agenciasporoficina_comisiones o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdoficinaagencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; the two key columns are expected to match at most one
            // row.
            if (rs.next()) {
                // The parameter is replaced by a newly built entity, so the caller's object keeps
                // its own field values.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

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

        // A null JoinBuilder returns an empty list before any connection is opened.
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
            // There are three SQL shapes. With no criteria the join text runs alone. With criteria
            // but no values, the criteria text is appended exactly as it is. With values, " WHERE
            // " is inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if ((cb.getValuesList() == null) || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else if (cb.getValuesList() == null) {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                // Values are bound positionally from 1 in list order, so they must line up with
                // the placeholders in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row gets a fresh iterator from getJoinList and starts at index 1, so the
                // first Join's alias names this table's columns on each row.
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

    @Override
    public List<Agenciasporoficina_comisiones> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Agenciasporoficina_comisiones o = null;
        List<Agenciasporoficina_comisiones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Uses the same three query shapes as the join version of findBy, with FIND_BY_BASE as
            // the prefix.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() == null) {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so every fetched row is
                // added.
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

    @Override
    public List<Agenciasporoficina_comisiones> findAll() {
        // Null criteria selects the whole table through FIND_BY_BASE.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {
                lastQuery = query;
            } else if (cb.getValuesList() == null) {
                lastQuery = query + cb.getPreparedCriteria();
            } else {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts over the table with COUNT(*), filtered by cb when it is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passing null criteria counts every row in the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        String GET_CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(GET_CURRENT_TIMESTAMP);
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                // A Timestamp is a java.util.Date subclass, so it is returned as it is.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, GET_CURRENT_TIMESTAMP, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Agenciasporoficina_comisiones getEntityFromRS(ResultSet rs) throws SQLException {

        Agenciasporoficina_comisiones o;

        if (rs != null) {
            o = new Agenciasporoficina_comisiones();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoficinaagencia(rs.getString("idoficinaagencia"));
            o.setConalmacenvirtual(rs.getInt("conalmacenvirtual"));
            o.setEstatus(rs.getInt("estatus"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        Agenciasporoficina_comisiones o;

        // A null result set or iterator yields null, which the join version of findBy skips.
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Agenciasporoficina_comisiones();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index counts the four columns read and is passed on to the next DAO, although
            // columns here are looked up by name.
            index++;
            o.setIdoficinaagencia(rs.getString(alias + ".idoficinaagencia"));
            index++;
            o.setConalmacenvirtual(rs.getInt(alias + ".conalmacenvirtual"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no DAO class cannot be chained and stops the whole query with a
                // RuntimeException.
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
     * Genera query solo con campos que se modificaron
     */
    private String getShortUpdate(Agenciasporoficina_comisiones before, Agenciasporoficina_comisiones after) throws SQLException {
        // Keys are compared with equals and the integer columns with !=. In edit, before was
        // fetched by after's keys, so differences usually come from the two integer columns.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.agenciasporoficina_comisiones SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getIdoficinaagencia().equals(after.getIdoficinaagencia())) {
            temp += "idoficinaagencia = ?, ";
            lista.add(after.getIdoficinaagencia());
        }
        if (before.getConalmacenvirtual() != after.getConalmacenvirtual()) {
            temp += "conalmacenvirtual = ?, ";
            lista.add(after.getConalmacenvirtual());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The text still equal to the bare prefix means nothing changed. Otherwise the trailing ",
        // " is cut, UPDATE's WHERE clause is appended, and the keys are added last to match it.
        // For example, conalmacenvirtual going from 0 to 1 gives "SET conalmacenvirtual = ? WHERE
        // idoficina = ? AND idoficinaagencia = ?" with the values [1, idoficina,
        // idoficinaagencia].
        if (!temp.equals("UPDATE personal.agenciasporoficina_comisiones SET ")) {
            temp = temp.substring(0, temp.length() - 2) + " " + UPDATE.substring(UPDATE.indexOf("WHERE"));
            lista.add(after.getIdoficina());
            lista.add(after.getIdoficinaagencia());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // The empty string signals that no column differed, and edit stores it as lastQuery.
            return "";
        }
    }

}
