/*
 * Reads and writes rows of the personal.secuencialdia_cliente table, where the key is idbanco,
 * cliente and fecha and the stored value is secuencialdia. Each public method opens its own
 * connection through Persistencia for the injected server name. It binds parameters, records the
 * rendered statement in lastQuery, and closes the statement, result set and connection in finally.
 * SQL errors are logged and returned as -1 or null instead of being thrown. Join queries map each
 * row into a ModelMap by passing the row and a join iterator from one DAO's getMapFromRS to the
 * next, with those DAOs resolved through the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Secuencialdia_cliente;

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
 * GenericDao implementation for Secuencialdia_cliente; every instance method except getCurrentDate
 * starts by clearing lastQuery, and getShortUpdate only builds text for edit to store there.
 */
public class Secuencialdia_clienteDao implements GenericDao<Secuencialdia_cliente> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered text of the most recent statement for logging. It is shared instance
     * state that each call overwrites, so read it through getLastQuery right after the call you
     * care about.
     */
    protected String lastQuery = "";

    /**
     * Default statement for getCount(cb); criteria text is appended after it exactly as for the
     * find queries.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.secuencialdia_cliente";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.secuencialdia_cliente";
    /**
     * FIND_BY_ID and DELETE use the same key and the same binding order: idbanco, cliente, fecha.
     */
    private final static String FIND_BY_ID = "SELECT * FROM personal.secuencialdia_cliente WHERE idbanco = ? AND cliente = ? AND fecha = ? ";
    /**
     * Placeholders follow the table's column order, so create must bind idbanco, cliente, fecha
     * and secuencialdia in that order.
     */
    private final static String INSERT = "INSERT INTO personal.secuencialdia_cliente VALUES (?,?,?,?)";
    private final static String DELETE = "DELETE FROM personal.secuencialdia_cliente WHERE idbanco = ? AND cliente = ? AND fecha = ? ";
    /**
     * Unlike the other statements, the value comes first and the three key columns follow in
     * positions 2 to 4.
     */
    private final static String UPDATE = "UPDATE personal.secuencialdia_cliente SET secuencialdia = ? "
            + "WHERE idbanco = ? AND cliente = ? AND fecha = ?";

	/**
	 * Guice constructor injection; the string bound under "Server13" is the name passed to
	 * persistencia.connect on every call.
	 */
	@Inject
    public Secuencialdia_clienteDao(Persistencia persistencia,
			@Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}


    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Secuencialdia_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());
            // A java.util.Date is converted to java.sql.Date through its epoch milliseconds, which
            // keeps the JDBC date type; a null fecha is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setInt(i++, o.getSecuencialdia());

            // lastQuery is set before execution so the log written in catch shows the statement
            // that failed.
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
    public int edit(Secuencialdia_cliente obj) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT; the assignments below replace it.
        Secuencialdia_cliente original = find(obj);
        if (original != null) {
            Secuencialdia_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getSecuencialdia());
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getCliente());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement that lists only
                // the columns that differ from the stored row. For example, stored secuencialdia 4
                // and new 5 give "... SET secuencialdia = ... WHERE ...", and no differences give
                // an empty string.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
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
    public int remove(Secuencialdia_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));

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
    public Secuencialdia_cliente find(Secuencialdia_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else
                return null;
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
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text runs as is. With bound values, " WHERE " is inserted
            // before the prepared criteria. Otherwise the criteria text is appended directly, so
            // it must begin with its own spacing and keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            // Placeholders are numbered from 1 in the order of cb.getValuesList().
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator from the join list and starts at index 1, so
                // every row walks the whole join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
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
    public List<Secuencialdia_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Secuencialdia_cliente o = null;
        List<Secuencialdia_cliente> list = new ArrayList<Secuencialdia_cliente>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "	+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Secuencialdia_cliente> findAll() {
        // A null CriteriaBuilder selects the plain FIND_BY_BASE query with no WHERE clause.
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
                ps = conn.prepareStatement(query	+ " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
    	// Counts rows of this table that match cb, using GET_COUNT as the base query.
    	return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts all rows, since a null cb leaves GET_COUNT unchanged.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        final String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Secuencialdia_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Secuencialdia_cliente o = null;
        if (rs != null) {
            o = new Secuencialdia_cliente();
            o.setIdbanco(rs.getInt("idbanco"));
            o.setCliente(rs.getString("cliente"));
            o.setFecha(rs.getDate("fecha"));
            o.setSecuencialdia(rs.getInt("secuencialdia"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Secuencialdia_cliente o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
            if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Secuencialdia_cliente();
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            o.setCliente(rs.getString(alias+".cliente"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setSecuencialdia(rs.getInt(alias+".secuencialdia"));
            index++;

            // If more joins remain, the next join's DAO class is fetched from the injector and
            // called with the same row, the advanced index and that join as actual. For example,
            // joins a then b: this DAO reads a's columns, index goes from 1 to 5, and b's DAO
            // builds the map and adds its own model first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String, Object>());

            // The entity is added under its alias after the recursive call returns. The map is
            // therefore created by the last DAO in the chain and filled from the deepest join back
            // to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }


    // Builds a loggable UPDATE statement containing only the columns that changed.
    private String getShortUpdate(Secuencialdia_cliente before, Secuencialdia_cliente after) throws SQLException {
        // Collects the new values for each changed column, followed by the three key values for
        // the WHERE clause, in placeholder order for DBUtils to render.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.secuencialdia_cliente SET ";

        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        // Requires before's cliente to be non-null; equals is called on it directly.
        if (!before.getCliente().equals(after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        // If before's fecha is non-null, equals decides. If it is null, the column is listed only
        // when after's fecha is non-null, so two null dates count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if(before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        if (before.getSecuencialdia() != after.getSecuencialdia()) {
            temp += "secuencialdia = ?, ";
            lista.add(after.getSecuencialdia());
        }

        // When no column changed, temp still equals the bare prefix and the method returns an
        // empty string. Otherwise the trailing ", " is cut, leaving for example "SET secuencialdia
        // = ?", and the key clause is appended using after's key values.
        if(!temp.equals("UPDATE personal.secuencialdia_cliente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbanco = ? AND cliente = ? AND fecha = ?";
            lista.add(after.getIdbanco());
            lista.add(after.getCliente());
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp,
                    lista);
        }

        return "";
    }

}
