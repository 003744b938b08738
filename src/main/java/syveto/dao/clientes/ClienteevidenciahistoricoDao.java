/*
 * Maps rows of the clientes.clienteevidenciahistorico table to Clienteevidenciahistorico objects
 * over plain JDBC. It supports insert, update, delete, keyed lookup, criteria searches, counts and
 * join-aware row mapping. A row is identified by five columns (idcliente, idoficina, evidencias,
 * fechamod, horamod), and an update only writes idpersonal. Each database method opens its own
 * connection through the injected Persistencia for the configured server and closes the statement,
 * result set and connection in a finally block. SQL errors in these methods are logged together
 * with lastQuery and returned as -1 or null instead of thrown. The lastQuery field is the only
 * state shared between calls: most methods clear it first and then store the statement with its
 * values filled in.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clienteevidenciahistorico;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ClienteevidenciahistoricoDao implements GenericDao<Clienteevidenciahistorico> {

    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the latest statement with its parameters rendered by DBUtils, for the error log and
     * for getLastQuery callers. Any later call on the same instance overwrites it.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount(cb). Criteria text is appended to it the same way findBy
     * appends to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clienteevidenciahistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clienteevidenciahistorico";
    /**
     * Placeholders are bound in this order: idcliente, idoficina, evidencias, fechamod, horamod.
     * find and remove both follow it.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clienteevidenciahistorico"
            + " WHERE idcliente = ? AND idoficina = ? AND evidencias = ? AND fechamod = ? AND horamod = ? ";
    /**
     * The statement lists no columns, so the six values bound in create must follow the table's
     * column order: idcliente, idoficina, evidencias, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.clienteevidenciahistorico"
            + " VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.clienteevidenciahistorico "
            + "WHERE idcliente = ? AND idoficina = ? AND evidencias = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Only idpersonal is written. Its value is bound first and the five key values follow.
     */
    private static final String UPDATE = "UPDATE clientes.clienteevidenciahistorico SET idpersonal = ? "
            + "WHERE idcliente = ? AND idoficina = ? AND evidencias = ? AND fechamod = ? AND horamod = ?";

    /**
     * The server name is injected under the "Server13" binding and passed unchanged to
     * persistencia.connect on every call.
     */
    @Inject
    public ClienteevidenciahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count (1 for one inserted row), not a generated key. Returns
     * -1 after a logged SQLException.
     */
    @Override
    public long create(Clienteevidenciahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEvidencias());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through its millisecond value. A null date
            // is passed to PreparedParams as null.
            pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
            pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
            // The query is rendered before execution so the catch block can log the exact values
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Reads the stored row first. If it exists, the method updates idpersonal under the same key
     * and then replaces lastQuery with a statement listing only the changed fields.
     */
    @Override
    public int edit(Clienteevidenciahistorico obj) {
        lastQuery = "";
        // find overwrites lastQuery. When no row matches the key, or the lookup fails, original is
        // null and the method returns -1 without running the update.
        Clienteevidenciahistorico original = find(obj);
        if (original != null) {
            Clienteevidenciahistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // idpersonal goes first because it fills the SET placeholder, which comes before
                // the five WHERE placeholders.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEvidencias());
                pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
                pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For DML, executeUpdate returns a count of zero or more, so every successful
                // execution swaps lastQuery for the diff. If no field differs, lastQuery ends up
                // as "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }    

    /**
     * Returns the number of deleted rows: 0 when no row matches the five key values, or -1 after a
     * logged SQLException.
     */
    @Override
    public int remove(Clienteevidenciahistorico o) {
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
            pp.setInt(i++, o.getEvidencias());
            pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
            pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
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

    /**
     * Returns a new entity built from the matching row. It returns null both when no row matches
     * and when a SQLException is logged, so callers such as edit cannot tell these cases apart.
     */
    @Override
    public Clienteevidenciahistorico find(Clienteevidenciahistorico o) {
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
            pp.setInt(i++, o.getEvidencias());
            pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
            pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // Only the first row is read. The five key columns are expected to identify at most
            // one row.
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

    /**
     * Runs the join query that jb renders, with optional criteria. Each row becomes a ModelMap
     * that holds one entity per join alias, built by chaining getMapFromRS across the DAOs in the
     * join list.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended as it is, so it must supply its own keyword or be empty.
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
                // A fresh iterator is taken for each row so that each row walks the join chain
                // from its first element. Rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                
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
    public List<Clienteevidenciahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clienteevidenciahistorico o = null;
        List<Clienteevidenciahistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Example: values [5] and criteria "idcliente = ?" produce "SELECT * FROM
                // clientes.clienteevidenciahistorico WHERE idcliente = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at index 1, so the
                    // criteria's placeholders must appear in the same order.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Clienteevidenciahistorico> findAll() {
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
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        final String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }
    
    @Override
    public Clienteevidenciahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Clienteevidenciahistorico o = null;
        if (rs != null) {

            o = new Clienteevidenciahistorico();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEvidencias(rs.getInt("evidencias"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    } 
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Clienteevidenciahistorico o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // actual is non-null when a previous DAO in the chain has already taken this Join
                // from the iterator and passed it in. On the first call the alias is read from the
                // next element.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();               
                    }
                }
                o = new Clienteevidenciahistorico();
                o.setIdcliente(rs.getInt(alias + ".idcliente"));
                // index counts the six columns consumed here. Columns in this method are read by
                // label, so index is used only by the DAOs further along the chain.
                index++;
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                index++;
                o.setEvidencias(rs.getInt(alias + ".evidencias"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;

                // Another join remains: its DAO class is resolved through the injector and builds
                // the rest of the map. A Join without a DAO class stops the mapping with a
                // RuntimeException.
                if (join.hasNext()) {
                    Join j = join.next();   
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The last DAO in the chain creates the empty map. Entities are added as the
                    // calls return, so the map ends with one model per alias.
                    mc = new ModelMap(new HashMap<>());
                }

                mc.addModel(alias, o);
            }
        }
        return mc;
    }    
    
    /**
     * Renders an UPDATE that sets only the fields that differ between before and after. Example:
     * with idpersonal 5 before and 7 after and all else equal, the SET clause is "idpersonal = ?"
     * and the values are [7, idcliente, idoficina, evidencias, fechamod, horamod].
     */
    private String getShortUpdate(Clienteevidenciahistorico before, Clienteevidenciahistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.clienteevidenciahistorico SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()) ) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEvidencias() != after.getEvidencias()) {
            temp += "evidencias = ?, ";
            lista.add(after.getEvidencias());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a null new value.
        // The second covers a null old value with a non-null new one. When both are null the
        // references are equal and nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no field differs, the SET clause is still empty and the method returns "".
        if (!temp.equals("UPDATE clientes.clienteevidenciahistorico SET ")) {
            // Removes the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from after, appended in the same key order used by FIND_BY_ID.
            temp += " WHERE idcliente = ? AND idoficina = ? AND evidencias = ? AND fechamod = ? AND horamod = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            lista.add(after.getEvidencias());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
