/*
 * Maps rows of the clientes.destinos_cliente table to Destinos_cliente objects and back through
 * JDBC, where a row is identified by idcliente, idoficina and ciudadcliente together. Each public
 * database method opens its own connection from the injected Persistencia for the configured
 * server. It prepares one statement and binds values in the order of that SQL's placeholders, then
 * closes result set, statement and connection in a finally block. The query-building methods reset
 * lastQuery and then store a printable copy of the SQL with its values, so callers can read it
 * through getLastQuery afterwards. SQL failures are logged with that text and reported as -1 or
 * null instead of being thrown. The findBy overload taking a JoinBuilder hands each row to
 * getMapFromRS, which chains through the DAOs of the joined tables.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_cliente;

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

public class Destinos_clienteDao implements GenericDao<Destinos_cliente> {
    
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, bound by the injector from the "Server13"
     * name.
     */
    protected String server;
    /**
     * Per-instance state overwritten by every query method; it holds the last statement text with
     * values substituted, so it reflects only the most recent call on this instance.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_cliente";
    private final static String FIND_BY_BASE = "SELECT * FROM clientes.destinos_cliente";
    /**
     * Placeholder order is idcliente, idoficina, ciudadcliente, the same key order DELETE uses.
     */
    private final static String FIND_BY_ID = "SELECT * FROM clientes.destinos_cliente WHERE idcliente = ? AND idoficina = ? AND ciudadcliente = ? ";
    /**
     * No column list, so the four values must be bound in the table's column order; create binds
     * idcliente, idoficina, ciudadcliente, idciudad.
     */
    private final static String INSERT = "INSERT INTO clientes.destinos_cliente VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM clientes.destinos_cliente WHERE idcliente = ? AND idoficina = ? AND ciudadcliente = ? ";
    /**
     * Only idciudad is changed; the first placeholder is the new idciudad and the last three are
     * the key, which is why edit binds idciudad before the key fields.
     */
    private final static String UPDATE = "UPDATE clientes.destinos_cliente SET "
            + "idciudad = ? "
            + "WHERE idcliente = ? AND idoficina = ? AND ciudadcliente = ?";

    @Inject
    public Destinos_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Destinos_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Opened before the try, so anything thrown while connecting leaves the method instead of
        // producing -1.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCiudadcliente());
            pp.setInt(i++, o.getIdciudad());
            // Set before execution so the log call in the catch carries the statement that failed.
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
    public int edit(Destinos_cliente o) {
        lastQuery = "";
        // find also rewrites lastQuery with its SELECT; the assignments below replace it with the
        // update text.
        Destinos_cliente aux = find(o);
        if (aux != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCiudadcliente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the field-by-field diff from getShortUpdate;
                // for example, if idciudad changed from 5 to 7 it reads as an UPDATE setting
                // idciudad to 7 for the key, and if no field differs it is left empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(aux, o);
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
    public int remove(Destinos_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCiudadcliente());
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
    public Destinos_cliente find(Destinos_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCiudadcliente());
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

    /**
     * A null JoinBuilder gives an empty list before any connection is opened. The JoinBuilder's
     * text supplies the SELECT with its joins, and the criteria text is appended to it. Any
     * exception, including the reflection errors getMapFromRS declares, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        java.util.List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no values the criteria text is appended as is; with values it is placed
                // after " WHERE ".
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values are bound with setObject in list order starting at 1, so the criteria's
                // placeholders must appear in the same order as its values list.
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
                // Each row restarts from the first join, whose alias names this table's columns;
                // getMapFromRS consumes the remaining joins for that row.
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
    public List<Destinos_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_cliente o;
        java.util.List<Destinos_cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Destinos_cliente> findAll() {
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts over the whole table, narrowed by the criteria when given.
        return getCount(cb,GET_COUNT);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Destinos_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Destinos_cliente o = null;
        if (rs != null) {
            o = new Destinos_cliente();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCiudadcliente(rs.getString("ciudadcliente"));
            o.setIdciudad(rs.getInt("idciudad"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinos_cliente o = null;
        if (rs != null && join != null) {
            //Entidad actual
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }            
            }
            o = new Destinos_cliente();

            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index counts the columns this entity consumed; it is only passed on to the next DAO,
            // not used to read columns here.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCiudadcliente(rs.getString(alias + ".ciudadcliente"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            
            //Join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class aborts mapping of the row with an unchecked
                    // exception, which findBy's catch turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            //Agregar objeto principal
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a printable UPDATE naming only fields that differ between before and after, taking
     * values from after. The int fields are compared with != and the strings with equals, so
     * before's idoficina and ciudadcliente must not be null. Returns an empty string when no field
     * differs.
     */
    private String getShortUpdate(Destinos_cliente before, Destinos_cliente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.destinos_cliente SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getCiudadcliente().equals(after.getCiudadcliente())) {
            temp += "ciudadcliente = ?, ";
            lista.add(after.getCiudadcliente());
        }
        if (before.getIdciudad()!= after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (temp.equals("UPDATE clientes.destinos_cliente SET ")) {
            return "";
        } else {
            // Removes the trailing ", " left by the last SET entry, e.g. "idciudad = ?, " becomes
            // "idciudad = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ? AND ciudadcliente = ?";
            // The key values for the WHERE placeholders are taken from after, in the same order as
            // the clause.
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            lista.add(after.getCiudadcliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
    
}
