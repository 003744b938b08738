/*
 * Reads and writes rows of the th.perfilespecificaciones table, where each row is identified by
 * the pair idperfil and idespecificacion and carries a valor and an orden. Each public operation
 * opens its own connection through Persistencia for the injected server name and runs one prepared
 * statement. It maps result rows with getEntityFromRS, or with getMapFromRS when other DAOs join
 * in, and closes the statement, result set and connection in finally. Nearly every operation first
 * resets the shared lastQuery field and then stores the SQL with its values filled in, for logging
 * and for callers of getLastQuery. SQLExceptions are logged and turned into -1 or null rather than
 * thrown.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Perfilespecificaciones;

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
 * Implements GenericDao, the contract through which each DAO's getMapFromRS hands the rest of a
 * join chain to the next DAO.
 */
public class PerfilespecificacionesDao implements GenericDao<Perfilespecificaciones>{

    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call; the value comes from a named injection
     * binding.
     */
    protected String server;
    /**
     * Holds only the most recent statement on this instance, so calls made by one caller overwrite
     * the text left by another; getCurrentDate does not touch it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.perfilespecificaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM th.perfilespecificaciones";
    
    /**
     * Both key columns are bound as parameters in this order: idperfil as a long, then
     * idespecificacion as an int.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idperfil = ? AND idespecificacion = ? ";
    /**
     * Has no column list, so the four values that create binds must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO th.perfilespecificaciones VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.perfilespecificaciones WHERE idperfil = ? AND idespecificacion = ? ";
    /**
     * Changes only valor and orden; the key columns appear solely in the WHERE clause, as
     * parameters 3 and 4.
     */
    private static final String UPDATE = "UPDATE th.perfilespecificaciones SET valor = ?, orden = ? WHERE idperfil = ? AND idespecificacion = ?";

    @Inject
    public PerfilespecificacionesDao(Persistencia aPersistencia, @Named(value = "Server13") String aServer) {
        this.persistencia = aPersistencia;
        this.server = aServer;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, which is 1 for this single-row insert,
     * rather than a generated key; returns -1 when an SQLException occurs.
     */
    @Override
    public long create(Perfilespecificaciones aO) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, aO.getIdperfil());
            pp.setInt(i++, aO.getIdespecificacion());
            pp.setString(i++, aO.getValor());
            pp.setInt(i++, aO.getOrden());
            
            // Rendered before execution so the log written in the catch block shows the statement
            // that failed.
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

    /**
     * Looks up the stored row by the key of aO before updating it. If find returns null, because
     * the row is absent or the lookup failed, edit returns -1 and runs no UPDATE. The lookup and
     * the update each use their own connection.
     */
    @Override
    public int edit(Perfilespecificaciones aO) {
        lastQuery = "";
        Perfilespecificaciones original = find(aO);
        if (original != null) {
            Perfilespecificaciones o = aO;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getOrden());
                pp.setLong(i++, o.getIdperfil());
                pp.setInt(i++, o.getIdespecificacion());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it does not throw. On
                // success the full statement is therefore replaced by a shorter one that lists
                // only the changed columns: with stored valor "A", orden 2 and new valor "A",
                // orden 3, only "orden = 3" is kept. If nothing changed, lastQuery becomes "".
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
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted: 0 when no row has that key, 1 when one is removed, and
     * -1 on an SQLException.
     */
    @Override
    public int remove(Perfilespecificaciones aO) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, aO.getIdperfil());
            pp.setInt(i++, aO.getIdespecificacion());
            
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

    /**
     * Returns null both when no row matches and when the query fails, so callers cannot tell the
     * two cases apart from the result alone.
     */
    @Override
    public Perfilespecificaciones find(Perfilespecificaciones aO) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, aO.getIdperfil());
            pp.setInt(i++, aO.getIdespecificacion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            Perfilespecificaciones o;
            // Only the first row is mapped; any further rows are ignored.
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

    /**
     * With no JoinBuilder it returns an empty list without touching the database or lastQuery. The
     * SQL is the join's text plus the criteria. " WHERE " is inserted only when the criteria have
     * bound values. Criteria without values are appended as-is, so they must carry their own
     * leading space and keyword.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder aCb, JoinBuilder aJb) {
        if (aJb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (aCb == null) {
                ps = conn.prepareStatement(aJb.toString());
            } else {
                if (aCb.getValuesList() == null || aCb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(aJb.toString() + aCb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(aJb.toString() + " WHERE " + aCb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (aCb != null) {
                if (aCb.getValuesList() != null) {
                    // Placeholders are bound 1-based in the order of the values list, which must
                    // match the order of the ? marks in the prepared criteria.
                    for (Object value : aCb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(aJb.toString() + " WHERE " + aCb.getPreparedCriteria(), aCb.getValuesList());
                } else {
                    lastQuery = aJb.toString() + aCb.getPreparedCriteria();
                }
            } else {
                lastQuery = aJb.toString();
            }
            rs = ps.executeQuery();
            
            // Each row is mapped with a fresh iterator over the join list, starting at index 1, so
            // every row walks the whole chain of DAOs from its first join.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, aJb.getJoinList().iterator(), null);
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

    /**
     * Same criteria handling as the join variant, run against SELECT * on this table alone; rows
     * are mapped by unqualified column names through getEntityFromRS.
     */
    @Override
    public List<Perfilespecificaciones> findBy(CriteriaBuilder aCb) {
        lastQuery = "";
        Perfilespecificaciones o = null;
        List<Perfilespecificaciones> list = new ArrayList<Perfilespecificaciones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (aCb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (aCb.getValuesList() == null || aCb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + aCb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + aCb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (aCb != null) {
                if (aCb.getValuesList() != null) {
                    for (Object value : aCb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + aCb.getPreparedCriteria(), aCb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + aCb.getPreparedCriteria();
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

    /**
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, so every row of the
     * table is returned.
     */
    @Override
    public List<Perfilespecificaciones> findAll() {
        return findBy(null);
    }

    /**
     * aQuery is the base SELECT to which the criteria are appended. For example, GET_COUNT with
     * criteria "idperfil = ?" and values [5] runs "SELECT COUNT(*) FROM th.perfilespecificaciones
     * WHERE idperfil = ?" with 5 bound. The count is read from the first column of the first row;
     * it is 0 if no row comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder aCb, String aQuery) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (aCb == null) {
                ps = conn.prepareStatement(aQuery);
            } else {
                if (aCb.getValuesList() == null || aCb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(aQuery + aCb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(aQuery + " WHERE " + aCb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (aCb != null) {
                if (aCb.getValuesList() != null) {
                    for (Object value : aCb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(aQuery + " WHERE " + aCb.getPreparedCriteria(), aCb.getValuesList());
                } else {
                    lastQuery = aQuery + aCb.getPreparedCriteria();
                }
            } else {
                lastQuery = aQuery;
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

    /**
     * Counts rows of this table that match the criteria, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder aCb) {
        return getCount(aCb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp. The returned java.sql.Timestamp
     * is a Date subclass, and null is returned on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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

    /**
     * Reads the row the cursor is already on, so the caller must have advanced it with next(). A
     * null ResultSet yields null.
     */
    @Override
    public Perfilespecificaciones getEntityFromRS(ResultSet aRs) throws SQLException {
        Perfilespecificaciones o = null;
        if (aRs != null) {
            o = new Perfilespecificaciones();
                                       o.setIdperfil(aRs.getLong("idperfil")); 
                                       o.setIdespecificacion(aRs.getInt("idespecificacion")); 
                                       o.setValor(aRs.getString("valor")); 
                                       o.setOrden(aRs.getInt("orden")); 
            return o;
        }
        return null;
    }
    
    /**
     * Maps one row of a joined query into a ModelMap, one model per alias. The alias is taken from
     * aActual when a previous DAO passed its Join. Otherwise the first Join is taken from the
     * iterator. Columns are read as alias plus ".column".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet aRs, int aIndex, Iterator<Join> aJoin, Join aActual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Perfilespecificaciones o = null;
        if (aRs != null && aJoin != null) {
            String alias = null;
            if (aActual != null) {
                alias = aActual.getAlias();
            } else {
                Join j;
                if(aJoin.hasNext()) {
                    j = aJoin.next();
                    alias = j.getAlias();
                }
            }
            o = new Perfilespecificaciones();
                                       o.setIdperfil(aRs.getLong(alias + ".idperfil"));
                                        // aIndex moves by one per column read, four in all, and is
                                        // passed on to the next DAO; the reads here use column
                                        // labels, not this index.
                                        aIndex++; 
                                       o.setIdespecificacion(aRs.getInt(alias + ".idespecificacion"));
                                        aIndex++; 
                                       o.setValor(aRs.getString(alias + ".valor"));
                                        aIndex++; 
                                       o.setOrden(aRs.getInt(alias + ".orden"));
                                        aIndex++; 
            // If more joins remain, the next Join's DAO is fetched from the injector and maps the
            // rest of the row recursively. This Join is passed as aActual so that DAO uses its
            // alias without taking another item from the iterator. For joins [p, e], this DAO
            // reads the p columns and the next DAO reads e and returns the map.
            if (aJoin.hasNext()) {
                Join j = aJoin.next();
                // A Join without a DAO class aborts mapping of the whole row; findBy with a
                // JoinBuilder catches this and returns null.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = dao.getMapFromRS(aRs, aIndex, aJoin, j);
            } else {
                // The last DAO in the chain creates the map, and each earlier DAO adds its own
                // model to it as the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ, for lastQuery. When
     * called from edit, original was found by o's key, so only valor and orden can differ.
     */
    private String getShortUpdate(Perfilespecificaciones original, Perfilespecificaciones o) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE th.perfilespecificaciones SET ";

        if (original.getIdperfil() != o.getIdperfil()) {
            temp += "idperfil = ?, ";
            lista.add(o.getIdperfil());
        }
        if (original.getIdespecificacion() != o.getIdespecificacion()) {
            temp += "idespecificacion = ?, ";
            lista.add(o.getIdespecificacion());
        }
        if (!original.getValor().equals(o.getValor())) {
            temp += "valor = ?, ";
            lista.add(o.getValor());
        }
        if (original.getOrden() != o.getOrden()) {
            temp += "orden = ?, ";
            lista.add(o.getOrden());
        }
        
        if (!temp.equals("UPDATE th.perfilespecificaciones SET ")) {
            // Drops the trailing ", " left by the last SET item before appending the key
            // condition, whose two values are appended to the list last to match its placeholders.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idperfil = ? AND idespecificacion = ?";
            lista.add(o.getIdperfil());
            lista.add(o.getIdespecificacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that no column changed.
        return "";
    }
}
