/*
 * Reads and writes rows of the contasucursales.relacion_talonclave table, keyed by cla_talon, and
 * maps them to and from Relacion_talonclave objects. Each public method opens its own connection
 * from the injected Persistencia on the configured server and closes the connection, statement and
 * result set in a finally block. None of them throws SQLException to the caller: failures are
 * logged and reported as -1 or null. The only state shared between calls is lastQuery, which each
 * operation overwrites with the SQL it ran, parameters filled in. Joined queries chain through
 * getMapFromRS across several DAOs, each adding its own entity to one ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Relacion_talonclave;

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

public class Relacion_talonclaveDao implements GenericDao<Relacion_talonclave> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection it
     * returns is closed by that same operation.
     */
    protected Persistencia persistencia;
    /**
     * Connection target handed to persistencia.connect, fixed at construction.
     */
    protected String server;
    /**
     * Text of the most recent SQL with its values substituted, kept for logging and for
     * getLastQuery. Each operation resets it to the empty string before it starts, so after a
     * failed call it holds the query that failed.
     */
    protected String lastQuery = "";

private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.relacion_talonclave";
private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.relacion_talonclave";
/**
 * Primary-key lookup shared by find and, through find, by edit.
 */
private static final String FIND_BY_ID = "SELECT * FROM contasucursales.relacion_talonclave WHERE "
			+ "cla_talon = ? ";
/**
 * Positional insert with no column list: the eight placeholders must follow the table's own column
 * order, which create fills as cla_talon, idcliente, idoficina_cliente, idoficinaadmon, clave,
 * idpersonal, fechamod, horamod.
 */
private static final String INSERT = "INSERT INTO contasucursales.relacion_talonclave "
				+ "VALUES (?,?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM contasucursales.relacion_talonclave WHERE "
				+ "cla_talon = ? ";
/**
 * Key comes last here, so edit binds the seven data columns first and cla_talon as the eighth
 * parameter.
 */
private static final String UPDATE = "UPDATE contasucursales.relacion_talonclave SET "
				+ "idcliente = ?, "
				+ "idoficina_cliente = ?, "
				+ "idoficinaadmon = ?, "
				+ "clave = ?, "
				+ "idpersonal = ?, "
				+ "fechamod = ?, "
				+ "horamod = ? "
				+ "WHERE cla_talon = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13", which
     * becomes the server used for every connection.
     */
    @Inject
    public Relacion_talonclaveDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {        
        return lastQuery;
    }

    @Override
    public long create(Relacion_talonclave o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cliente());
            pp.setString(i++, o.getIdoficinaadmon());
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util dates are converted through their millisecond value to the SQL types,
            // and a null date or time is bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Recorded before execution so the log entry in the catch block shows the exact insert
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
			DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Relacion_talonclave obj) {
        lastQuery = "";
		// find overwrites lastQuery with the SELECT; the UPDATE below replaces it again.
		Relacion_talonclave original = find(obj);
		if (original != null) {
			Relacion_talonclave o = obj;
        	PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
            try { 
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina_cliente());
                pp.setString(i++, o.getIdoficinaadmon());
                pp.setString(i++, o.getClave());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a shorter UPDATE that lists
                // only the columns that differ between the stored row and obj, or by the empty
                // string when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
}
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
				DBUtils.close(conn);
            }
		}
        return -1;
    }

    @Override
    public int remove(Relacion_talonclave o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
			DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Relacion_talonclave find(Relacion_talonclave o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
}
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // With values to bind the criteria is placed after WHERE; with no values it is
            // appended as-is, so it must bring its own keywords. Example: values [5] and criteria
            // "idcliente = ?" give "<join sql> WHERE idcliente = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
}
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in the criteria text.
                    for(Object value : cb.getValuesList()) {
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
                // A fresh iterator over the join list is passed for every row so that each row
                // walks the whole chain of DAOs from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Relacion_talonclave> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacion_talonclave o = null;
        List<Relacion_talonclave> list = new ArrayList<>();
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
}
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Relacion_talonclave> findAll() {
        // A null criteria takes the branch that runs the base SELECT with no WHERE clause.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
}
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    
    /**
     * Asks the database, not the JVM, for the current timestamp, so times match the server's
     * clock; returns null if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
}
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,query,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Relacion_talonclave getEntityFromRS(ResultSet rs) throws SQLException {
        Relacion_talonclave o = null;
        if (rs != null) {
            o = new Relacion_talonclave();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
            o.setIdoficinaadmon(rs.getString("idoficinaadmon"));
            o.setClave(rs.getString("clave"));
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
        Relacion_talonclave o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Relacion_talonclave();
            // Columns are read by alias-qualified name, so the join SQL must expose labels such as
            // alias.cla_talon.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index advances once per column, eight in all. Example: starting at 1 it reaches 9,
            // the value passed on to the next DAO.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina_cliente(rs.getString(alias + ".idoficina_cliente"));
            index++;
            o.setIdoficinaadmon(rs.getString(alias + ".idoficinaadmon"));
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves the next DAO class through the injector. Example: with joins A (this
                // table) and B, the call for A reads A's columns, gets B's DAO and passes it index
                // 9 and B; B finds no further join, creates the map, and A then adds its entity.
                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
}
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that sets only the columns whose values differ between before and after,
     * followed by a WHERE on after's cla_talon. DBUtils then formats it with the new values.
     * Example: if only idcliente changes from 3 to 7, the result is the UPDATE for "SET idcliente
     * = ? WHERE cla_talon = ?" with 7 and the key filled in.
     */
    private String getShortUpdate(Relacion_talonclave before, Relacion_talonclave after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.relacion_talonclave SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina_cliente().equals(after.getIdoficina_cliente())) {
            temp += "idoficina_cliente = ?, ";
            lista.add(after.getIdoficina_cliente());
        }
        if (!before.getIdoficinaadmon().equals(after.getIdoficinaadmon())) {
            temp += "idoficinaadmon = ?, ";
            lista.add(after.getIdoficinaadmon());
        }
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // null new date. The second branch is reached only when before's date is null, and it adds
        // the column when after's date is not null. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (after.getFechamod() != before.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (after.getHoramod() != before.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If any column was added, the trailing ", " of the last assignment is cut off before the
        // WHERE is appended. If none was added, the empty string signals that nothing changed.
        if (!temp.equals("UPDATE contasucursales.relacion_talonclave SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
