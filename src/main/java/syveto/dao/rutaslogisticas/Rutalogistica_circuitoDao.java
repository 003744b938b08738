/*
 * Maps rows of rutaslogisticas.rutalogistica_circuito to Rutalogistica_circuito objects over JDBC,
 * with create, edit, remove, key lookup, criteria searches, counts and join-based reads. Rows are
 * identified by the four-part key idrutalogistica, idruta, serie, orden. Each method opens its own
 * connection from Persistencia for the injected server name and closes it in its finally block, so
 * no connection outlives a call. The shared lastQuery field is cleared at the start of most
 * methods and then holds the rendered SQL for logging and for callers. SQL errors are logged and
 * reported as -1 or null instead of being thrown.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Rutalogistica_circuito;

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

public class Rutalogistica_circuitoDao implements GenericDao<Rutalogistica_circuito>{

    /**
     * Supplies connections; every connect(server) call here yields a connection that the same
     * method closes.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, taken from the injection binding named Server23.
     */
    protected String server;
    /**
     * Rendered SQL, with parameter values filled in, of the latest statement this instance
     * prepared. Every method on the instance writes to this one field, so its value belongs to
     * whichever call set it last.
     */
    protected String lastQuery = "";

    /**
     * Base statement for getCount(cb) and getCount(); criteria text is appended, so it must not
     * already contain a WHERE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.rutalogistica_circuito";

    /**
     * Base statement for findBy(cb) and findAll; criteria text is appended to it the same way.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.rutalogistica_circuito";

    /**
     * The four placeholders are the composite key, bound in this order by find, remove and the
     * WHERE part of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.rutalogistica_circuito" +
            " WHERE idrutalogistica = ? AND idruta = ? AND serie = ? AND orden = ? ";

    /**
     * There is no column list, so the 13 values bind by the table's column order. create must bind
     * them in exactly that order (idrutalogistica, idruta, serie, tipo, orden, ...), and a table
     * whose column count is not 13 makes the insert fail.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.rutalogistica_circuito" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM rutaslogisticas.rutalogistica_circuito" +
            " WHERE idrutalogistica = ? AND idruta = ? AND serie = ? AND orden = ? ";

    /**
     * Nine SET placeholders followed by the four key placeholders, 13 in all. Because the key sits
     * only in the WHERE clause, this statement never changes a row's key.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.rutalogistica_circuito" +
            " SET tipo = ?, idorigen = ?, iddestino = ?, flete = ?, " +
            "diasrecorrido = ?, tipodeviaje = ?, kmreparto = ?, kmrecorrido = ?, principal = ?" +
            " WHERE idrutalogistica = ? AND idruta = ? AND serie = ? AND orden = ?";

    @Inject
    public Rutalogistica_circuitoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets a caller read the SQL of the call it just made, for example the diff that edit leaves
     * behind.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Rutalogistica_circuito o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrutalogistica());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getOrden());
            pp.setString(i++, o.getIdorigen());
            pp.setString(i++, o.getIddestino());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getDiasrecorrido());
            pp.setInt(i++, o.getTipodeviaje());
            pp.setDouble(i++, o.getKmreparto());
            pp.setDouble(i++, o.getKmrecorrido());
            pp.setInt(i++, o.getPrincipal());
            // lastQuery is rendered before execution so that the log entry in the catch block
            // shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the number of inserted rows; no generated key is read back.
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
    public int edit(Rutalogistica_circuito src) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery itself, so edit uses two
        // connections one after the other.
        Rutalogistica_circuito dst = this.find(src);
        if (dst != null) {
            Rutalogistica_circuito o = src;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getIdorigen());
                pp.setString(i++, o.getIddestino());
                pp.setDouble(i++, o.getFlete());
                pp.setInt(i++, o.getDiasrecorrido());
                pp.setInt(i++, o.getTipodeviaje());
                pp.setDouble(i++, o.getKmreparto());
                pp.setDouble(i++, o.getKmrecorrido());
                pp.setInt(i++, o.getPrincipal());
                pp.setInt(i++, o.getIdrutalogistica());
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getOrden());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement naming only the
                // changed columns. If nothing differs from the stored row, getShortUpdate returns
                // "" and lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(dst, o);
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

    @Override
    public int remove(Rutalogistica_circuito src) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, src.getIdrutalogistica());
            pp.setInt(i++, src.getIdruta());
            pp.setString(i++, src.getSerie());
            pp.setInt(i++, src.getOrden());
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
    public Rutalogistica_circuito find(Rutalogistica_circuito src) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, src.getIdrutalogistica());
            pp.setInt(i++, src.getIdruta());
            pp.setString(i++, src.getSerie());
            pp.setInt(i++, src.getOrden());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is read; src is rebound to the fresh entity and
                // returned after the finally block.
                src = this.getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return src;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values, " WHERE " is inserted before the criteria. Without values the
            // criteria text is appended as-is, so it must carry its own leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, matching the order of the ?
                    // marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator and a starting index of 1, so every row walks the
                // join chain from its first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Rutalogistica_circuito> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rutalogistica_circuito o = null;
        List<Rutalogistica_circuito> list = new ArrayList<Rutalogistica_circuito>();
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
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Rutalogistica_circuito> findAll() {
        // A null CriteriaBuilder takes the branch that runs FIND_BY_BASE unfiltered, returning
        // every row.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, optionally filtered by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria, so the whole table is counted.
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
                o = rs.getTimestamp(1);
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Rutalogistica_circuito getEntityFromRS(ResultSet rs) throws SQLException {
        Rutalogistica_circuito o = null;
        if (rs != null){
            o = new Rutalogistica_circuito();
            o.setIdrutalogistica(rs.getInt("idrutalogistica"));
            o.setIdruta(rs.getInt("idruta"));
            o.setSerie(rs.getString("serie"));
            o.setTipo(rs.getInt("tipo"));
            o.setOrden(rs.getInt("orden"));
            o.setIdorigen(rs.getString("idorigen"));
            o.setIddestino(rs.getString("iddestino"));
            o.setFlete(rs.getDouble("flete"));
            o.setDiasrecorrido(rs.getInt("diasrecorrido"));
            o.setTipodeviaje(rs.getInt("tipodeviaje"));
            o.setKmreparto(rs.getDouble("kmreparto"));
            o.setKmrecorrido(rs.getDouble("kmrecorrido"));
            o.setPrincipal(rs.getInt("principal"));
        } else
            return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rutalogistica_circuito o = null;
        if (rs != null && join != null){
            String alias = null;
            // A caller further up the chain passes the Join it consumed as actual; the first call
            // passes null, and this DAO takes its alias from the next element of the iterator.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rutalogistica_circuito();
            o.setIdrutalogistica(rs.getInt(alias + ".idrutalogistica"));
            // index counts the 13 columns read here. Entering at 1, it leaves at 14, and that
            // value goes to the next DAO; the columns themselves are fetched by alias-qualified
            // name.
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            o.setIdorigen(rs.getString(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setDiasrecorrido(rs.getInt(alias + ".diasrecorrido"));
            index++;
            o.setTipodeviaje(rs.getInt(alias + ".tipodeviaje"));
            index++;
            o.setKmreparto(rs.getDouble(alias + ".kmreparto"));
            index++;
            o.setKmrecorrido(rs.getDouble(alias + ".kmrecorrido"));
            index++;
            o.setPrincipal(rs.getInt(alias + ".principal"));
            index++;
            // With a join A for this table followed by B, the first call takes A's alias, reads 13
            // columns, then resolves B's DAO and calls it with index 14 and actual set to B.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named in the Join is obtained from the injector, then used through
                // the raw GenericDao type.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        } else
            return null;
        return mc;
    }

    /**
     * Builds a rendered UPDATE listing only the fields in which src differs from the stored row
     * dst, for lastQuery. For example, if only flete changes from 100.0 to 120.0, the result sets
     * flete alone, with 120.0 bound and src's key values filling the WHERE clause.
     */
    private String getShortUpdate(Rutalogistica_circuito dst, Rutalogistica_circuito src) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.rutalogistica_circuito SET ";
        if(dst.getIdrutalogistica() != src.getIdrutalogistica()){
            temp += "idrutalogistica = ?, ";
            lista.add(src.getIdrutalogistica());
        }
        if(dst.getIdruta() != src.getIdruta()){
            temp += "idruta = ?, ";
            lista.add(src.getIdruta());
        }
        if(!dst.getSerie().equals(src.getSerie())){
            temp += "serie = ?, ";
            lista.add(src.getSerie());
        }
        if(dst.getTipo() != src.getTipo()){
            temp += "tipo = ?, ";
            lista.add(src.getTipo());
        }
        if(dst.getOrden() != src.getOrden()){
            temp += "orden = ?, ";
            lista.add(src.getOrden());
        }
        if(!dst.getIdorigen().equals(src.getIdorigen())){
            temp += "idorigen = ?, ";
            lista.add(src.getIdorigen());
        }
        if(!dst.getIddestino().equals(src.getIddestino())){
            temp += "iddestino = ?, ";
            lista.add(src.getIddestino());
        }
        if(dst.getFlete() != src.getFlete()){
            temp += "flete = ?, ";
            lista.add(src.getFlete());
        }
        if(dst.getDiasrecorrido() != src.getDiasrecorrido()){
            temp += "diasrecorrido = ?, ";
            lista.add(src.getDiasrecorrido());
        }
        if(dst.getTipodeviaje() != src.getTipodeviaje()){
            temp += "tipodeviaje = ?, ";
            lista.add(src.getTipodeviaje());
        }
        if(dst.getKmreparto() != src.getKmreparto()){
            temp += "kmreparto = ?, ";
            lista.add(src.getKmreparto());
        }
        if(dst.getKmrecorrido() != src.getKmrecorrido()){
            temp += "kmrecorrido = ?, ";
            lista.add(src.getKmrecorrido());
        }
        if(dst.getPrincipal() != src.getPrincipal()){
            temp += "principal = ?, ";
            lista.add(src.getPrincipal());
        }
        // The text is still the bare prefix only when no field differed, and in that case the
        // method returns "".
        if (!temp.equals("UPDATE rutaslogisticas.rutalogistica_circuito SET ")) {
            // Drops the trailing ", " left by the last SET clause appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrutalogistica = ? AND idruta = ? AND serie = ? AND orden = ?";
            // Key values are added after the SET values so that the list order matches the order
            // of the placeholders.
            lista.add(src.getIdrutalogistica());
            lista.add(src.getIdruta());
            lista.add(src.getSerie());
            lista.add(src.getOrden());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
