/*
 * Reads and writes rows of clientes.empaquesmensajeria, a table with two integer columns,
 * idempaque (used as the lookup key) and status, over JDBC. Each public operation opens its own
 * connection through persistencia for the injected server name and prepares either a fixed SQL
 * constant or base SQL extended with CriteriaBuilder text. It records the statement with its
 * values filled in as lastQuery, runs it, and closes the statement, result set and connection in
 * finally. SQL failures are logged together with lastQuery and returned as -1 or null instead of
 * being thrown. getMapFromRS hands each joined row along a chain of DAOs so that every table in a
 * JoinBuilder adds its model to one shared ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Empaquesmensajeria;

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

public class EmpaquesmensajeriaDao implements GenericDao<Empaquesmensajeria> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable text of the most recent statement. Every operation except getCurrentDate resets it
     * to "" first, so after a failure it shows what was attempted. After a successful edit it
     * holds only the changed columns.
     */
    protected String lastQuery="";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT. It starts false and keeps its value
     * across calls on the same instance.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM clientes.empaquesmensajeria";
    private static final String FIND_BY_BASE = 
        "SELECT * FROM clientes.empaquesmensajeria";
    private static final String FIND_BY_ID = 
        "SELECT * FROM clientes.empaquesmensajeria WHERE idempaque = ? ";
    /**
     * No column list is given, so the two placeholders are filled in table column order: idempaque
     * first, then status.
     */
    private static final String INSERT = 
        "INSERT INTO clientes.empaquesmensajeria VALUES (?,?)";
    private static final String INSERT_IGNORE = 
        "INSERT IGNORE INTO clientes.empaquesmensajeria VALUES (?,?)";
    private static final String DELETE = 
        "DELETE FROM clientes.empaquesmensajeria WHERE idempaque = ? ";
    /**
     * Only status is ever written here; idempaque is used solely to pick the row.
     */
    private static final String UPDATE = 
        "UPDATE clientes.empaquesmensajeria SET status = ? WHERE idempaque = ?";

    /**
     * The Server13 binding chooses which database persistencia connects to for every call on this
     * instance.
     */
    @Inject
    public EmpaquesmensajeriaDao(Persistencia persistencia
        , @Named("Server13") String server) {

        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Empaquesmensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Preparando el query
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++ ,o.getIdempaque() );
            pp.setInt(i++ ,o.getStatus() );

            // Built after binding so the logged text carries the real values, and from the same
            // constant that was prepared.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // Ejecutando el query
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
    public int edit(Empaquesmensajeria obj) {
        lastQuery = "";
        // Loads the stored row first, on its own connection; this also overwrites lastQuery. A
        // missing row, or a failed lookup, returns -1 before anything is updated.
        Empaquesmensajeria original = find(obj);
        if (original == null) {
            return -1;
        }
        Empaquesmensajeria o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Preparando el query
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Binding order follows the UPDATE placeholders: status for the first ?, idempaque for
            // the second.
            pp.setInt(i++ ,o.getStatus() );
            pp.setInt(i++ ,o.getIdempaque() );

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Ejecutando el query
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so any run without an exception
            // replaces lastQuery with the diff. Example: stored status 1 and new status 2 for id 7
            // give roughly "UPDATE clientes.empaquesmensajeria SET status = 2 WHERE idempaque =
            // 7". An unchanged status gives "".
            if(key >= 0){
                lastQuery =  getShortUpdate(original, o);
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
    public int remove(Empaquesmensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Preparando el query
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++ ,o.getIdempaque() );

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Ejecutando el query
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
    public Empaquesmensajeria find(Empaquesmensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Preparando el query
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++ ,o.getIdempaque() );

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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection. Otherwise
        // jb.toString() supplies the SELECT with its joins.
        if (jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {

            // Preparando el query
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;

            // Agregando los valores
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in list order starting at index 1, so the order of
                    // the values must match the order of the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the first join always
                // supplies this table's alias. Rows that produce no map are skipped.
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
    public List<Empaquesmensajeria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Empaquesmensajeria o = null;
        List<Empaquesmensajeria> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {

            // Preparando el query
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;

            // Agregando los valores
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
    public List<Empaquesmensajeria> findAll() {
        // Null criteria take the plain FIND_BY_BASE branch, returning the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {

            // Preparando el query
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;

            // Agregando los valores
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
        // Counts with the table's own COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Preparando el query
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
    public Empaquesmensajeria getEntityFromRS(ResultSet rs) throws SQLException {
        Empaquesmensajeria o = null;
        if (rs != null) {
            o = new Empaquesmensajeria();

            o.setIdempaque(rs.getInt("idempaque"));
            o.setStatus(rs.getInt("status"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Empaquesmensajeria o = null;
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Empaquesmensajeria();

            o.setIdempaque(rs.getInt(alias +".idempaque"));
			// index advances once per column of this table (two here) and is passed on to the next
			// DAO.
			index++;
			o.setStatus(rs.getInt(alias +".status"));
			index++;

            // Obteniendo el siguiente ModelMap
            if (join.hasNext()) {
                // The same iterator is passed on, so each DAO consumes the next Join in list
                // order. The last DAO creates the ModelMap, and each level adds its model as the
                // calls return, leaving one entry per alias.
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every Join after the first must name its DAO class so it can be fetched from
                    // the injector.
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
	 * Builds an UPDATE listing only the columns whose values differ, using the after values,
	 * followed by a WHERE on after's idempaque. Example: before (5, 1) and after (5, 3) give "SET
	 * status = ?" with list [3, 5] before formatting.
	 */
	private String getShortUpdate(Empaquesmensajeria before, Empaquesmensajeria after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.empaquesmensajeria SET ";

		if(before.getIdempaque()!=after.getIdempaque()){
			temp = temp + "idempaque = ?, ";
			lista.add(after.getIdempaque());
		}
		if(before.getStatus()!=after.getStatus()){
			temp = temp + "status = ?, ";
			lista.add(after.getStatus());
		}

		// Still equal to the bare prefix means no column changed, so "" is returned.
		if (!temp.equals("UPDATE clientes.empaquesmensajeria SET ")) {
			// Quitando la ultima coma
			temp = temp.substring(0, temp.length() - 2);
			
			temp += " WHERE idempaque = ?";
                        lista.add(after.getIdempaque());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the constructor always starts it at false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
