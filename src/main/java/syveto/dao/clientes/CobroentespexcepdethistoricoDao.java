/*
 * Maps rows of the clientes.cobroentespexcepdethistorico table, keyed by the pair idhistorico and
 * campo, to and from entity objects over JDBC. Each public database method opens its own
 * connection from the injected Persistencia for the configured server and binds parameters
 * positionally. Each closes the result set, statement and connection in a finally block. Every
 * method except getCurrentDate first resets lastQuery and then stores a readable rendering of the
 * statement it builds, so that text can be logged when a SQLException is turned into a -1 or null
 * result. The criteria finders and getCount share one pattern: criteria text is appended to a base
 * query, with " WHERE " inserted only when the criteria carries values. The join finder builds one
 * ModelMap per row by passing the row through the dao of each join in turn.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentespexcepdethistorico;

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

public class CobroentespexcepdethistoricoDao implements
        GenericDao<Cobroentespexcepdethistorico> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia; 
    protected String server;
    /**
     * Shared by every method of one instance, so it only reflects the most recent call; it is used
     * as the context text in error logs.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobroentespexcepdethistorico"; 
    private static final String FIND_BY_BASE= "SELECT * FROM clientes.cobroentespexcepdethistorico"; 
    /**
     * Both key columns are required; a row is identified only by the pair idhistorico and campo.
     */
    private static final String FIND_BY_ID= "SELECT * FROM clientes.cobroentespexcepdethistorico WHERE idhistorico = ? AND campo = ? "; 
    /**
     * No column list is given, so the four parameters bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT= "INSERT INTO clientes.cobroentespexcepdethistorico VALUES (?,?,?,?)"; 
    private static final String DELETE= "DELETE FROM clientes.cobroentespexcepdethistorico WHERE idhistorico = ? AND campo = ? "; 
    private static final String UPDATE= "UPDATE clientes.cobroentespexcepdethistorico SET valoranterior = ?, valornuevo = ?"
            + " WHERE idhistorico = ? AND campo = ?"; 

    /**
     * The server name comes from the binding named "Server13" and selects which database every
     * method connects to.
     */
    @Inject
    public CobroentespexcepdethistoricoDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia; 
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cobroentespexcepdethistorico o) {
        // Cleared first so a failure in prepareStatement logs an empty query rather than the text
        // left by an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1, key = 0;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
            pp.setString(i++, o.getValoranterior());
            pp.setString(i++, o.getValornuevo());
            // Rendered before execution so the log written in the catch block shows the exact
            // values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
            // executeUpdate returns the number of rows inserted, normally 1, not a generated key;
            // -1 is returned only when a SQLException is thrown.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cobroentespexcepdethistorico obj) {
        lastQuery = "";
        // Reads the stored row by the key of obj; when none exists the method returns -1 without
        // updating, the same value used for a SQL error. This call also overwrites lastQuery.
        Cobroentespexcepdethistorico original = find(obj);
        if (original != null) {
            Cobroentespexcepdethistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1, key;
                pp.setString(i++, o.getValoranterior()); 
                pp.setString(i++, o.getValornuevo()); 
                // The key values are bound last because they fill the WHERE placeholders after the
                // two SET columns.
                pp.setLong(i++, o.getIdhistorico()); 
                pp.setInt(i++, o.getCampo()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only the changed columns.
                // For example, stored valornuevo "A" and new "B" yield "UPDATE ... SET valornuevo
                // = ? WHERE idhistorico = ? AND campo = ?" with the values filled in; when nothing
                // differs it becomes "".
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o); 
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
    public int remove(Cobroentespexcepdethistorico obj) {
        lastQuery = "";
        int key;         
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, obj.getIdhistorico());
            pp.setInt(i++, obj.getCampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
            // Returns the number of rows deleted, which is 0 when no row has that key pair.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cobroentespexcepdethistorico find(Cobroentespexcepdethistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // No matching row gives null, the same result as a SQL error, so callers cannot tell
            // the two apart.
            if (!rs.next()) {
                return null;
            }
            // A new entity is built from the row; the argument object is left unchanged, and only
            // the returned value carries the stored data.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder returns an empty list before any connection is opened, whereas a
        // failure later returns null.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        Connection conn = persistencia.connect(server);
        try {
            //Verificar criterios por si se meten joins
            if (cb == null) {
                //No se envian criterios               
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended unchanged.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    //se envian valores para rellenar el preparedStatement debera de lanzarse con un table
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    //se envian valores para rellenar el preparedStatement pero sin un table
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders produced by getPreparedCriteria.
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
                // Each row gets a fresh iterator and starts with a null current join, so the first
                // join's alias is always read first.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cobroentespexcepdethistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Cobroentespexcepdethistorico o = null;
        List<Cobroentespexcepdethistorico> list = new ArrayList<Cobroentespexcepdethistorico>();
        Connection conn = persistencia.connect(server);
        try {
            //Verificar criterios por si se meten joins
            if (cb == null) {
                //No se envian criterios               
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    //se envian valores para rellenar el preparedStatement debera de lanzarse con un table
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    //se envian valores para rellenar el preparedStatement pero sin un table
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
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row read is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched; null means a SQL error was logged.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cobroentespexcepdethistorico> findAll() {
        // A null builder takes the no-criteria branch of findBy, returning every row.
        return findBy(null);
    }

    //GETCOUNT

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Counts rows using a caller-supplied base query, which must select the count as its first
        // column. It returns 0 when the query yields no row and -1 on a SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            //Verificar criterios por si se meten joins
            if (cb == null) {
                //No se envian criterios               
                ps = conn.prepareStatement(query);
            } else {
                // The same WHERE rule as in the finders applies, so criteria without values must
                // supply their own clause text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    //se envian valores para rellenar el preparedStatement debera de lanzarse con un table
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    //se envian valores para rellenar el preparedStatement pero sin un table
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's own COUNT(*) query as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null builder counts every row in the table.
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);

        try {
            // Asks the database for the time, so the result follows the database server's clock
            // rather than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a subclass of java.util.Date, so the cast always succeeds.
            o = (Date) rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Cobroentespexcepdethistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Cobroentespexcepdethistorico o = null;
        if (rs != null) {
            o = new Cobroentespexcepdethistorico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setCampo(rs.getInt("campo"));
            o.setValoranterior(rs.getString("valoranterior"));
            o.setValornuevo(rs.getString("valornuevo"));
            return o;
        }
        return null;
    }
 
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cobroentespexcepdethistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A join passed in by the previous dao supplies the alias; otherwise the first call
            // takes the next join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cobroentespexcepdethistorico();
            // Columns are read by the qualified name "alias.column"; index is not used for reading
            // here and is only advanced and passed on.
            o.setIdhistorico(rs.getLong(alias + ".idhistorico"));
            index++;
            o.setCampo(rs.getInt(alias + ".campo"));
            index++;
            o.setValoranterior(rs.getString(alias + ".valoranterior"));
            index++;
            o.setValornuevo(rs.getString(alias + ".valornuevo"));
            // After the four columns index has grown by four; starting from 1 the next dao
            // receives 5.
            index++;
            // Remaining joins are handled first, by the dao class each join names, resolved
            // through the injector. With joins [a, b], this dao reads a's columns, then b's dao
            // reads b's columns, creates the map, adds b and returns, and this dao then adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that every earlier dao adds its model
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }  
    
    /**
     * Builds a text form of an UPDATE listing only the columns whose values differ between before
     * and after; edit stores the result in lastQuery after its full update has run.
     */
    private String getShortUpdate(Cobroentespexcepdethistorico before, Cobroentespexcepdethistorico after) throws SQLException{ 
        ArrayList<Object> lista = new ArrayList<Object>(); 
        String temp = "UPDATE clientes.cobroentespexcepdethistorico SET ";
        if(before.getIdhistorico() != after.getIdhistorico()){
            temp += "idhistorico = ?, "; 
            lista.add(after.getIdhistorico()); 
        }
        if(before.getCampo() != after.getCampo()){
            temp += "campo = ?, "; 
            lista.add(after.getCampo()); 
        }
        // The two text columns are compared with equals, so they differ only when their contents
        // differ.
        if(!before.getValoranterior().equals(after.getValoranterior())){
            temp += "valoranterior = ?, "; 
            lista.add(after.getValoranterior()); 
        }
        if(!before.getValornuevo().equals(after.getValornuevo())){
            temp += "valornuevo = ?, "; 
            lista.add(after.getValornuevo()); 
        }
        // Unchanged text means no column differed, in which case "" is returned.
        if(!temp.equals("UPDATE clientes.cobroentespexcepdethistorico SET ")){
            // drop the trailing ", "
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idhistorico = ? AND campo = ?"; 
            // The key values are appended after the SET values so the list order matches the
            // placeholders.
            lista.add(after.getIdhistorico()); 
            lista.add(after.getCampo()); 
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return ""; 
    }
    
}
