/*
 * JDBC data access for the camiones.precio_diesel table, mapping its rows to and from
 * Precio_diesel objects. Every method that reaches the database opens its own connection for the
 * injected server name, binds parameters positionally, and closes the result set, statement and
 * connection in finally. Failures are logged together with the current lastQuery and reported by
 * returning -1 or null rather than by throwing. The text of the most recent statement, with values
 * filled in, stays readable through getLastQuery; edit swaps it for a shorter UPDATE naming only
 * the changed columns. The JoinBuilder variant of findBy chains through other DAOs so that one
 * result row fills a ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Precio_diesel;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs can reach this one through the injector and call
 * getMapFromRS when a join chain passes through this table.
 */
public class Precio_dieselDao implements GenericDao<Precio_diesel> {

    /**
     * Source of connections; connect is called with server at the start of every database call,
     * and the connection is closed at the end of that call.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13"; every connect call in this class uses it.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement. Most calls reset it to "" first, but getCurrentDate
     * leaves it alone. Calls on the same instance overwrite each other's value.
     */
    protected String lastQuery = "";


    /**
     * Guice supplies both arguments; the server string is bound by name, not by type.
     */
    @Inject
    public Precio_dieselDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    public String getLastQuery() {
        return lastQuery;
    }


    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.precio_diesel";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.precio_diesel";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.precio_diesel WHERE idprecio_diesel = ? ";

    /**
     * Twelve positional values in table column order, with no column list; create binds them in
     * that same order, so the table's column order must match it.
     */
    private static final String INSERT = "INSERT INTO camiones.precio_diesel VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.precio_diesel WHERE idprecio_diesel = ? ";
    /**
     * Eleven SET values followed by the id as the twelfth placeholder, which is why edit binds the
     * id last.
     */
    private static final String UPDATE = "UPDATE camiones.precio_diesel SET precio_referencia = ?, precio_actual = ?, rendimiento_trailer = ?, rendimiento_torton = ?, factor_trailer = ?, factor_torton = ?, porc_cpac = ?, fecha_aplicacion = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idprecio_diesel = ?";

    @Override
    public long create(Precio_diesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Each set call advances i, so the order of these lines is the placeholder order;
            // reordering them shifts values into the wrong columns.
            int i = 1;
            pp.setInt(i++, o.getIdprecio_diesel());
            pp.setDouble(i++, o.getPrecio_referencia());
            pp.setDouble(i++, o.getPrecio_actual());
            pp.setDouble(i++, o.getRendimiento_trailer());
            pp.setDouble(i++, o.getRendimiento_torton());
            pp.setDouble(i++, o.getFactor_trailer());
            pp.setDouble(i++, o.getFactor_torton());
            pp.setDouble(i++, o.getPorc_cpac());
            // The java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds; a null
            // date is passed through as null.
            pp.setDate(i++, o.getFecha_aplicacion() != null ? new java.sql.Date(o.getFecha_aplicacion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Set before executing so that, if executeUpdate throws, the log entry carries the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only when the try block threw, because every successful path returns inside it.
        return -1;
    }

    @Override
    public int edit(Precio_diesel obj) {
        lastQuery = "";
        // find resets lastQuery and queries by id only. The id of original therefore equals obj's
        // id, so the short UPDATE never lists the id column.
        Precio_diesel original = find(obj);
        if(original != null)
        {

            Precio_diesel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getPrecio_referencia());
                pp.setDouble(i++, o.getPrecio_actual());
                pp.setDouble(i++, o.getRendimiento_trailer());
                pp.setDouble(i++, o.getRendimiento_torton());
                pp.setDouble(i++, o.getFactor_trailer());
                pp.setDouble(i++, o.getFactor_torton());
                pp.setDouble(i++, o.getPorc_cpac());
                pp.setDate(i++, o.getFecha_aplicacion() != null ? new java.sql.Date(o.getFecha_aplicacion().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                // The id fills the WHERE placeholder, so it must stay after the eleven SET values.
                pp.setInt(i++, o.getIdprecio_diesel());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so on success lastQuery becomes
                // the short form. For example, if only precio_actual went from 20.5 to 21.0, it
                // reads "UPDATE camiones.precio_diesel SET precio_actual = 21.0 WHERE
                // idprecio_diesel = <id>". If nothing changed, it is "".
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Precio_diesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdprecio_diesel());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public Precio_diesel find(Precio_diesel o)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdprecio_diesel());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Rebinding the parameter creates a new object; the caller's instance is left
            // unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // Three shapes: no criteria runs the join SQL as is. Bound values put " WHERE " before
            // the criteria, for example "p.idpersonal = ?" with value 5. Otherwise the criteria
            // text is appended directly, so it must carry its own leading space and keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken from the join list for each row, so every row walks
                // the chain from the first join, starting at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Precio_diesel> findBy(CriteriaBuilder cb)  {
        lastQuery = "";
        Precio_diesel o = null;
        List<Precio_diesel> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // A null criteria leaves the query unfiltered, which is how findAll obtains every row.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Precio_diesel> findAll()  {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)  {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)  {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()  {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate()  {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Precio_diesel getEntityFromRS(ResultSet rs) throws SQLException  {
        Precio_diesel o = null;
        if(rs != null)
        {
                o = new Precio_diesel();
                o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
                o.setPrecio_referencia(rs.getDouble("precio_referencia"));
                o.setPrecio_actual(rs.getDouble("precio_actual"));
                o.setRendimiento_trailer(rs.getDouble("rendimiento_trailer"));
                o.setRendimiento_torton(rs.getDouble("rendimiento_torton"));
                o.setFactor_trailer(rs.getDouble("factor_trailer"));
                o.setFactor_torton(rs.getDouble("factor_torton"));
                o.setPorc_cpac(rs.getDouble("porc_cpac"));
                o.setFecha_aplicacion(rs.getDate("fecha_aplicacion"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Precio_diesel o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // A non-null actual means an earlier DAO already took this join from the iterator, so
            // its alias is used. Otherwise this is the head of the chain and it takes the first
            // join itself.
            if(actual != null)
                alias = actual.getAlias();
            else
            {
                if(join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

                o = new Precio_diesel();
                o.setIdprecio_diesel(rs.getInt(alias + ".idprecio_diesel"));
                // index ends 12 higher than it started, for example 1 becomes 13, and is passed
                // on. The columns here are read by label, not by this position.
                index++;
                o.setPrecio_referencia(rs.getDouble(alias + ".precio_referencia"));
                index++;
                o.setPrecio_actual(rs.getDouble(alias + ".precio_actual"));
                index++;
                o.setRendimiento_trailer(rs.getDouble(alias + ".rendimiento_trailer"));
                index++;
                o.setRendimiento_torton(rs.getDouble(alias + ".rendimiento_torton"));
                index++;
                o.setFactor_trailer(rs.getDouble(alias + ".factor_trailer"));
                index++;
                o.setFactor_torton(rs.getDouble(alias + ".factor_torton"));
                index++;
                o.setPorc_cpac(rs.getDouble(alias + ".porc_cpac"));
                index++;
                o.setFecha_aplicacion(rs.getDate(alias + ".fecha_aplicacion"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;


            // The innermost DAO creates the ModelMap, and each level adds its model as the
            // recursion unwinds. The last join's model is therefore added first and this head's
            // model last.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join names a DAO class, which the injector turns into an instance. The
                // raw GenericDao cast lets any entity type continue the chain.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());

            // Keyed by alias, so two joins that share an alias would overwrite each other's model.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE that lists only the columns that changed.
    private String getShortUpdate(Precio_diesel before, Precio_diesel after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.precio_diesel SET ";

        // The doubles and ints are compared with != on primitive values, so any bit-level
        // difference in a double counts as a change.
        if(before.getIdprecio_diesel() != after.getIdprecio_diesel())
        {
            temp += "idprecio_diesel = ?, ";
            lista.add(after.getIdprecio_diesel());
        }
        if(before.getPrecio_referencia() != after.getPrecio_referencia())
        {
            temp += "precio_referencia = ?, ";
            lista.add(after.getPrecio_referencia());
        }

        if(before.getPrecio_actual() != after.getPrecio_actual())
        {
            temp += "precio_actual = ?, ";
            lista.add(after.getPrecio_actual());
        }

        if(before.getRendimiento_trailer() != after.getRendimiento_trailer())
        {
            temp += "rendimiento_trailer = ?, ";
            lista.add(after.getRendimiento_trailer());
        }

        if(before.getRendimiento_torton() != after.getRendimiento_torton())
        {
            temp += "rendimiento_torton = ?, ";
            lista.add(after.getRendimiento_torton());
        }

        if(before.getFactor_trailer() != after.getFactor_trailer())
        {
            temp += "factor_trailer = ?, ";
            lista.add(after.getFactor_trailer());
        }

        if(before.getFactor_torton() != after.getFactor_torton())
        {
            temp += "factor_torton = ?, ";
            lista.add(after.getFactor_torton());
        }

        if(before.getPorc_cpac() != after.getPorc_cpac())
        {
            temp += "porc_cpac = ?, ";
            lista.add(after.getPorc_cpac());
        }

        // The first branch catches a non-null old date that differs from the new one. The else-if
        // catches exactly one side being null. Both null matches neither branch, so the column is
        // treated as unchanged.
        if(before.getFecha_aplicacion() != null && !before.getFecha_aplicacion().equals(after.getFecha_aplicacion()))
        {
            temp += "fecha_aplicacion = ?, ";
            lista.add(after.getFecha_aplicacion());
        }
        else if(before.getFecha_aplicacion() != after.getFecha_aplicacion() && (before.getFecha_aplicacion() == null || after.getFecha_aplicacion() == null))
        {
            temp += "fecha_aplicacion = ?, ";
            lista.add(after.getFecha_aplicacion());
        }

        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if(before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }


        // Equal to the starting text only when no column changed, in which case "" is returned.
        // Otherwise substring removes the trailing ", " (2 characters) before the WHERE is added,
        // and the id is appended last to match its placeholder.
        if(!temp.equals("UPDATE camiones.precio_diesel SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprecio_diesel = ?";
            lista.add(after.getIdprecio_diesel());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
